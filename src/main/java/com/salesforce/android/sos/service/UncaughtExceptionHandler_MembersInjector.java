package com.salesforce.android.sos.service;

import h.a;

import i.a.a.c_2;

import javax.inject.Provider;

/**
 * Sets only mBus. mDefaultHandler is left alone and stays null until setup runs.
 */
public final class UncaughtExceptionHandler_MembersInjector
    implements a<UncaughtExceptionHandler> {
  private final Provider<c_2> mBusProvider;

  public UncaughtExceptionHandler_MembersInjector(Provider<c_2> mBusProvider) {
    this.mBusProvider = mBusProvider;
  }

  public static a<UncaughtExceptionHandler> create(Provider<c_2> mBusProvider) {
    return new UncaughtExceptionHandler_MembersInjector(mBusProvider);
  }

  @Override
  public void injectMembers(UncaughtExceptionHandler instance) {
    // Null targets fail here, before the provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mBus = mBusProvider.get();
  }
}
