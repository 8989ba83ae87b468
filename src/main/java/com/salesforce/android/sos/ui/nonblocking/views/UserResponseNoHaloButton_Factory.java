package com.salesforce.android.sos.ui.nonblocking.views;

import android.content.Context;

import h.b.a;

import javax.inject.Provider;

/**
 * Each get() builds a fresh UserResponseNoHaloButton; nothing is cached, so every call yields a
 * separate view.
 */
public final class UserResponseNoHaloButton_Factory implements a<UserResponseNoHaloButton> {
  private final h.a<UserResponseNoHaloButton> membersInjector;

  private final Provider<Context> contextProvider;

  public UserResponseNoHaloButton_Factory(
      h.a<UserResponseNoHaloButton> membersInjector, Provider<Context> contextProvider) {
    this.membersInjector = membersInjector;
    this.contextProvider = contextProvider;
  }

  @Override
  public UserResponseNoHaloButton get() {
    UserResponseNoHaloButton instance = new UserResponseNoHaloButton(contextProvider.get());
    // mUxBus is null until this call, so the constructor must not touch it, and a click before
    // injection would throw.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static a<UserResponseNoHaloButton> create(
      h.a<UserResponseNoHaloButton> membersInjector,
      Provider<Context> contextProvider) {
    return new UserResponseNoHaloButton_Factory(membersInjector, contextProvider);
  }
}
