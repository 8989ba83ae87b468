package com.salesforce.android.sos.ui.nonblocking.views;

import android.content.Context;

import h.b.a;

import javax.inject.Provider;

public final class MuteAudioHaloButton_Factory implements a<MuteAudioHaloButton> {
  private final h.a<MuteAudioHaloButton> membersInjector;

  private final Provider<Context> contextProvider;

  public MuteAudioHaloButton_Factory(
      h.a<MuteAudioHaloButton> membersInjector, Provider<Context> contextProvider) {
    this.membersInjector = membersInjector;
    this.contextProvider = contextProvider;
  }

  /**
   * Each call builds a new button from the provided Context. It then injects members, so mUxBus is
   * set before the caller sees it.
   */
  @Override
  public MuteAudioHaloButton get() {
    MuteAudioHaloButton instance = new MuteAudioHaloButton(contextProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Both dependencies are kept and used on every get; nothing is cached.
   */
  public static a<MuteAudioHaloButton> create(
      h.a<MuteAudioHaloButton> membersInjector, Provider<Context> contextProvider) {
    return new MuteAudioHaloButton_Factory(membersInjector, contextProvider);
  }
}
