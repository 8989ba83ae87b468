package com.salesforce.android.sos.av;

import h.a;

import i.a.a.c_2;

import javax.inject.Provider;

/**
 * Sets only mBus, the single injected field of AVVideoListener.
 */
public final class AVVideoListener_MembersInjector implements a<AVVideoListener> {
  private final Provider<c_2> mBusProvider;

  public AVVideoListener_MembersInjector(Provider<c_2> mBusProvider) {
    this.mBusProvider = mBusProvider;
  }

  @Override
  public void injectMembers(AVVideoListener instance) {
    // A null instance fails before mBusProvider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mBus = mBusProvider.get();
  }

  public static a<AVVideoListener> create(Provider<c_2> mBusProvider) {
    return new AVVideoListener_MembersInjector(mBusProvider);
  }
}
