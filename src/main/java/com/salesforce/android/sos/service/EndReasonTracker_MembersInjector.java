/*
 * Sets EndReasonTracker's injected fields mBus, mContext and mConfiguration, taking one value from
 * each provider per injection. EndReasonTracker_Factory calls it right after construction, so all
 * three fields are still null while the tracker's constructor runs.
 */
package com.salesforce.android.sos.service;

import android.content.Context;

import com.salesforce.android.sos.api.SosConfiguration;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class EndReasonTracker_MembersInjector implements MembersInjector<EndReasonTracker> {
  private final Provider<EventBus> mBusProvider;
  private final Provider<Context> mContextProvider;
  private final Provider<SosConfiguration> mConfigurationProvider;

  public EndReasonTracker_MembersInjector(
      Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<SosConfiguration> mConfigurationProvider) {
    this.mBusProvider = mBusProvider;
    this.mContextProvider = mContextProvider;
    this.mConfigurationProvider = mConfigurationProvider;
  }

  @Override
  public void injectMembers(EndReasonTracker instance) {
    // A null target fails fast with NullPointerException, before any provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field receives whatever its provider returns at this moment. Unless a provider caches,
    // a later injection may store different instances.
    instance.mBus = mBusProvider.get();
    instance.mContext = mContextProvider.get();
    instance.mConfiguration = mConfigurationProvider.get();
  }

  public static MembersInjector<EndReasonTracker> create(
      Provider<EventBus> mBusProvider,
      Provider<Context> mContextProvider,
      Provider<SosConfiguration> mConfigurationProvider) {
    return new EndReasonTracker_MembersInjector(mBusProvider, mContextProvider, mConfigurationProvider);
  }
}
