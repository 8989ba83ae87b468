/*
 * Sets the EventBus and Handler fields of a MetricWatcher from two stored providers.
 */
package com.salesforce.android.sos.lifecycle;

import android.os.Handler;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class MetricWatcher_MembersInjector implements MembersInjector<MetricWatcher> {
  private final Provider<EventBus> mBusProvider;
  private final Provider<Handler> mHandlerProvider;

  public MetricWatcher_MembersInjector(
      Provider<EventBus> mBusProvider, Provider<Handler> mHandlerProvider) {  
    this.mBusProvider = mBusProvider;
    this.mHandlerProvider = mHandlerProvider;
  }

  @Override
  public void injectMembers(MetricWatcher instance) {
    // A null instance throws a NullPointerException before either provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mBus = mBusProvider.get();
    // mHandler must be present before watch or stop runs, since both call it directly and watch's
    // delayed checks run on it.
    instance.mHandler = mHandlerProvider.get();
  }

  public static MembersInjector<MetricWatcher> create(
      Provider<EventBus> mBusProvider, Provider<Handler> mHandlerProvider) {  
    return new MetricWatcher_MembersInjector(mBusProvider, mHandlerProvider);
  }
}
