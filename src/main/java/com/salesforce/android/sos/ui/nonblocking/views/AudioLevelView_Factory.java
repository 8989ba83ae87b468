package com.salesforce.android.sos.ui.nonblocking.views;

import android.content.Context;

import h.b.a;

import javax.inject.Provider;

public final class AudioLevelView_Factory implements a<AudioLevelView> {
  private final h.a<AudioLevelView> membersInjector;

  private final Provider<Context> contextProvider;

  public AudioLevelView_Factory(
      h.a<AudioLevelView> membersInjector, Provider<Context> contextProvider) {
    this.membersInjector = membersInjector;
    this.contextProvider = contextProvider;
  }

  @Override
  public AudioLevelView get() {
    // A new view is constructed on every get(), and its members are injected before it is
    // returned.
    AudioLevelView instance = new AudioLevelView(contextProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static a<AudioLevelView> create(
      h.a<AudioLevelView> membersInjector, Provider<Context> contextProvider) {
    return new AudioLevelView_Factory(membersInjector, contextProvider);
  }
}
