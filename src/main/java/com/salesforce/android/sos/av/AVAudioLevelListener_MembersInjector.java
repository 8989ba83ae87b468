package com.salesforce.android.sos.av;

import h.a;

import i.a.a.c_2;

import javax.inject.Provider;

public final class AVAudioLevelListener_MembersInjector
    implements a<AVAudioLevelListener> {
  private final Provider<c_2> mBusProvider;

  public AVAudioLevelListener_MembersInjector(Provider<c_2> mBusProvider) {
    this.mBusProvider = mBusProvider;
  }

  @Override
  public void injectMembers(AVAudioLevelListener instance) {
    // A null instance fails here, before mBusProvider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Takes one value from mBusProvider per injected instance.
    instance.mBus = mBusProvider.get();
  }

  public static a<AVAudioLevelListener> create(
      Provider<c_2> mBusProvider) {
    return new AVAudioLevelListener_MembersInjector(mBusProvider);
  }
}
