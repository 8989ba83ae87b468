package com.salesforce.android.sos.state;

import h.a;

import i.a.a.c_2;

import javax.inject.Provider;

public final class MuteStateTracker_MembersInjector implements a<MuteStateTracker> {
  private final Provider<c_2> mBusProvider;

  public MuteStateTracker_MembersInjector(Provider<c_2> mBusProvider) {
    this.mBusProvider = mBusProvider;
  }

  @Override
  public void injectMembers(MuteStateTracker instance) {
    // A null instance fails here with a clear message rather than at the field assignment below.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection; nothing is cached in this class.
    instance.mBus = mBusProvider.get();
  }

  public static a<MuteStateTracker> create(Provider<c_2> mBusProvider) {
    return new MuteStateTracker_MembersInjector(mBusProvider);
  }
}
