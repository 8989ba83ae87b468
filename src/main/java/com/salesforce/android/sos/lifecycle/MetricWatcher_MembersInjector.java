package com.salesforce.android.sos.lifecycle;

import android.os.Handler;

import h.a;

import i.a.a.c_2;

import javax.inject.Provider;

public final class MetricWatcher_MembersInjector implements a<MetricWatcher> {
  private final Provider<c_2> mBusProvider;
  private final Provider<Handler> mHandlerProvider;

  public MetricWatcher_MembersInjector(
      Provider<c_2> mBusProvider, Provider<Handler> mHandlerProvider) {  
    this.mBusProvider = mBusProvider;
    this.mHandlerProvider = mHandlerProvider;
  }

  @Override
  public void injectMembers(MetricWatcher instance) {
    // Null is rejected before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Both fields come from fresh provider get() calls on each injection.
    instance.mBus = mBusProvider.get();
    instance.mHandler = mHandlerProvider.get();
  }

  public static a<MetricWatcher> create(
      Provider<c_2> mBusProvider, Provider<Handler> mHandlerProvider) {  
    return new MetricWatcher_MembersInjector(mBusProvider, mHandlerProvider);
  }
}
