/*
 * Fills a constructed BatteryLevelTracker with a Context and an EventBus from two providers. The
 * context must be set before any lifecycle event arrives, since the tracker reads the battery
 * broadcast through it.
 */
package com.salesforce.android.sos.state;

import android.content.Context;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class BatteryLevelTracker_MembersInjector implements MembersInjector<BatteryLevelTracker> {
  private final Provider<Context> mContextProvider;
  private final Provider<EventBus> mBusProvider;

  public BatteryLevelTracker_MembersInjector(
      Provider<Context> mContextProvider,
      Provider<EventBus> mBusProvider) {
    this.mContextProvider = mContextProvider;
    this.mBusProvider = mBusProvider;
  }

  @Override
  public void injectMembers(BatteryLevelTracker instance) {
    // A null tracker throws NullPointerException before either provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mContext = mContextProvider.get();
    instance.mBus = mBusProvider.get();
  }

  public static MembersInjector<BatteryLevelTracker> create(
      Provider<Context> mContextProvider,
      Provider<EventBus> mBusProvider) {
    return new BatteryLevelTracker_MembersInjector(mContextProvider, mBusProvider);
  }
}
