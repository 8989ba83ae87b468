package com.salesforce.android.sos.screen;

import h.a;

import i.a.a.c_2;

import javax.inject.Provider;

public final class ScaleManager_MembersInjector implements a<ScaleManager> {
  private final Provider<c_2> mBusProvider;

  public ScaleManager_MembersInjector(Provider<c_2> mBusProvider) {
    this.mBusProvider = mBusProvider;
  }

  public static a<ScaleManager> create(Provider<c_2> mBusProvider) {
    return new ScaleManager_MembersInjector(mBusProvider);
  }

  @Override
  public void injectMembers(ScaleManager instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Only mBus is injected by field. Everything else arrives through the constructor and is used
    // there.
    instance.mBus = mBusProvider.get();
  }
}
