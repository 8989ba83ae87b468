/*
 * Dagger factory giving a fresh AudioLevelView per get(), constructed from the provided Context
 * and then member-injected before it is returned.
 */
package com.salesforce.android.sos.ui.nonblocking.views;

import dagger.MembersInjector;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudioLevelView_Factory implements Factory<AudioLevelView> {
  private final MembersInjector<AudioLevelView> membersInjector;

  private final Provider<Context> contextProvider;

  public AudioLevelView_Factory(
      MembersInjector<AudioLevelView> membersInjector, Provider<Context> contextProvider) {
    this.membersInjector = membersInjector;
    this.contextProvider = contextProvider;
  }

  @Override
  public AudioLevelView get() {
    // Construction comes before injection, so fields injected into AudioLevelView are unset during
    // its constructor.
    AudioLevelView instance = new AudioLevelView(contextProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<AudioLevelView> create(
      MembersInjector<AudioLevelView> membersInjector, Provider<Context> contextProvider) {
    return new AudioLevelView_Factory(membersInjector, contextProvider);
  }
}
