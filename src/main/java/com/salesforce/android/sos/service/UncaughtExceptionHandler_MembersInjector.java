/*
 * Sets the mBus field of an UncaughtExceptionHandler from an EventBus provider, calling get on the
 * provider again for every injectMembers call.
 */
package com.salesforce.android.sos.service;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class UncaughtExceptionHandler_MembersInjector
    implements MembersInjector<UncaughtExceptionHandler> {
  private final Provider<EventBus> mBusProvider;

  public UncaughtExceptionHandler_MembersInjector(Provider<EventBus> mBusProvider) {
    this.mBusProvider = mBusProvider;
  }

  public static MembersInjector<UncaughtExceptionHandler> create(Provider<EventBus> mBusProvider) {
    return new UncaughtExceptionHandler_MembersInjector(mBusProvider);
  }

  @Override
  public void injectMembers(UncaughtExceptionHandler instance) {
    // A null instance fails fast with a NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mBus = mBusProvider.get();
  }
}
