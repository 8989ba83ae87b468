/*
 * Dagger factory for UserResponseNoHaloButton. get() builds a new button from the provided Context
 * on every call, then hands it to the members injector, which sets its event bus field. Injection
 * runs after the constructor, so the constructor cannot rely on mUxBus.
 */
package com.salesforce.android.sos.ui.nonblocking.views;

import dagger.MembersInjector;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserResponseNoHaloButton_Factory implements Factory<UserResponseNoHaloButton> {
  private final MembersInjector<UserResponseNoHaloButton> membersInjector;

  private final Provider<Context> contextProvider;

  public UserResponseNoHaloButton_Factory(
      MembersInjector<UserResponseNoHaloButton> membersInjector, Provider<Context> contextProvider) {
    this.membersInjector = membersInjector;
    this.contextProvider = contextProvider;
  }

  @Override
  public UserResponseNoHaloButton get() {
    UserResponseNoHaloButton instance = new UserResponseNoHaloButton(contextProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<UserResponseNoHaloButton> create(
      MembersInjector<UserResponseNoHaloButton> membersInjector,
      Provider<Context> contextProvider) {
    // The static create method just wraps both arguments; nothing is cached, so each get() yields
    // a separate button.
    return new UserResponseNoHaloButton_Factory(membersInjector, contextProvider);
  }
}
