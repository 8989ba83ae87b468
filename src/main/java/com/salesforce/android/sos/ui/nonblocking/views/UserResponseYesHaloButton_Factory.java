package com.salesforce.android.sos.ui.nonblocking.views;

import android.content.Context;

import h.b.a;

import javax.inject.Provider;

/**
 * Each get() builds a fresh UserResponseYesHaloButton; nothing is cached, so every call yields a
 * separate view.
 */
public final class UserResponseYesHaloButton_Factory
    implements a<UserResponseYesHaloButton> {
  private final h.a<UserResponseYesHaloButton> membersInjector;

  private final Provider<Context> contextProvider;

  public UserResponseYesHaloButton_Factory(
      h.a<UserResponseYesHaloButton> membersInjector,
      Provider<Context> contextProvider) {
    this.membersInjector = membersInjector;
    this.contextProvider = contextProvider;
  }

  @Override
  public UserResponseYesHaloButton get() {
    UserResponseYesHaloButton instance = new UserResponseYesHaloButton(contextProvider.get());
    // mUxBus is null until this call, so the constructor must not touch it, and a click before
    // injection would throw.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static a<UserResponseYesHaloButton> create(
      h.a<UserResponseYesHaloButton> membersInjector,
      Provider<Context> contextProvider) {
    return new UserResponseYesHaloButton_Factory(membersInjector, contextProvider);
  }
}
