package com.salesforce.android.sos.service;

import android.content.Context;

import com.salesforce.android.sos.api.SosConfiguration;

import h.a;

import i.a.a.c_2;

import javax.inject.Provider;

/**
 * Assigns mBus, mContext and mConfiguration on an already constructed EndReasonTracker.
 */
public final class EndReasonTracker_MembersInjector implements a<EndReasonTracker> {
  private final Provider<c_2> mBusProvider;
  private final Provider<Context> mContextProvider;
  private final Provider<SosConfiguration> mConfigurationProvider;

  public EndReasonTracker_MembersInjector(
      Provider<c_2> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<SosConfiguration> mConfigurationProvider) {
    this.mBusProvider = mBusProvider;
    this.mContextProvider = mContextProvider;
    this.mConfigurationProvider = mConfigurationProvider;
  }

  @Override
  public void injectMembers(EndReasonTracker instance) {
    // A null instance is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set one provider at a time. If a provider throws, the fields assigned before it
    // keep their new values.
    instance.mBus = mBusProvider.get();
    instance.mContext = mContextProvider.get();
    instance.mConfiguration = mConfigurationProvider.get();
  }

  public static a<EndReasonTracker> create(
      Provider<c_2> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<SosConfiguration> mConfigurationProvider) {
    return new EndReasonTracker_MembersInjector(mBusProvider, mContextProvider, mConfigurationProvider);
  }
}
