package com.salesforce.android.sos.av;

import h.a;

import i.a.a.c_2;

import javax.inject.Provider;

public final class AVPublisherListener_MembersInjector
    implements a<AVPublisherListener> {
  private final Provider<c_2> mBusProvider;

  public AVPublisherListener_MembersInjector(Provider<c_2> mBusProvider) {
    this.mBusProvider = mBusProvider;
  }

  @Override
  public void injectMembers(AVPublisherListener instance) {
    // A null instance fails here, before mBusProvider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Takes one value from mBusProvider per injected instance.
    instance.mBus = mBusProvider.get();
  }

  public static a<AVPublisherListener> create(Provider<c_2> mBusProvider) {
    return new AVPublisherListener_MembersInjector(mBusProvider);
  }
}
