/*
 * Dagger factory for UserResponseYesHaloButton. get() builds a new button from the provided
 * Context on every call, then hands it to the members injector, which sets its event bus field.
 * Injection runs after the constructor, so the constructor cannot rely on mUxBus.
 */
package com.salesforce.android.sos.ui.nonblocking.views;

import dagger.MembersInjector;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserResponseYesHaloButton_Factory
    implements Factory<UserResponseYesHaloButton> {
  private final MembersInjector<UserResponseYesHaloButton> membersInjector;

  private final Provider<Context> contextProvider;

  public UserResponseYesHaloButton_Factory(
      MembersInjector<UserResponseYesHaloButton> membersInjector,
      Provider<Context> contextProvider) {
    this.membersInjector = membersInjector;
    this.contextProvider = contextProvider;
  }

  @Override
  public UserResponseYesHaloButton get() {
    UserResponseYesHaloButton instance = new UserResponseYesHaloButton(contextProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<UserResponseYesHaloButton> create(
      MembersInjector<UserResponseYesHaloButton> membersInjector,
      Provider<Context> contextProvider) {
    // The static create method just wraps both arguments; nothing is cached, so each get() yields
    // a separate button.
    return new UserResponseYesHaloButton_Factory(membersInjector, contextProvider);
  }
}
