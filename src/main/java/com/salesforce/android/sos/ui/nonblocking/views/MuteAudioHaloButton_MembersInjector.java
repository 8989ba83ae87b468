package com.salesforce.android.sos.ui.nonblocking.views;

import h.a;

import i.a.a.c_2;

import javax.inject.Provider;

public final class MuteAudioHaloButton_MembersInjector implements a<MuteAudioHaloButton> {
  private final a<HaloButton> supertypeInjector;
  private final Provider<c_2> mUxBusProvider;

  public MuteAudioHaloButton_MembersInjector(a<HaloButton> supertypeInjector, Provider<c_2> mUxBusProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mUxBusProvider = mUxBusProvider;
  }

  public static a<MuteAudioHaloButton> create(a<HaloButton> supertypeInjector, Provider<c_2> mUxBusProvider) {
    return new MuteAudioHaloButton_MembersInjector(supertypeInjector, mUxBusProvider);
  }

  /**
   * Supertype fields are injected before mUxBus. A fresh provider value is taken per instance.
   */
  @Override
  public void injectMembers(MuteAudioHaloButton instance) {
    // A null instance fails here rather than partway through injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mUxBus = mUxBusProvider.get();
  }
}
