package com.salesforce.android.sos.av;

import h.a;

import i.a.a.c_2;

import javax.inject.Provider;

/**
 * Sets only mBus, the single injected field of AVSubscriberListener.
 */
public final class AVSubscriberListener_MembersInjector
    implements a<AVSubscriberListener> {
  private final Provider<c_2> mBusProvider;

  public AVSubscriberListener_MembersInjector(Provider<c_2> mBusProvider) {
    this.mBusProvider = mBusProvider;
  }

  @Override
  public void injectMembers(AVSubscriberListener instance) {
    // A null instance fails before mBusProvider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mBus = mBusProvider.get();
  }

  public static a<AVSubscriberListener> create(
      Provider<c_2> mBusProvider) {
    return new AVSubscriberListener_MembersInjector(mBusProvider);
  }
}
