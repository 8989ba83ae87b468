/*
 * Copies nine dependencies into the fields of an existing ConnectionMonitor. The constructor only
 * stores the providers. Each injectMembers call asks every provider once, in field order, and
 * writes each result straight into the matching field. The monitor must already be constructed,
 * and these fields stay unset until injection runs.
 */
package com.salesforce.android.sos.monitor;

import android.content.Context;
import android.os.Handler;

import com.salesforce.android.sos.av.AVPublisherManager;
import com.salesforce.android.sos.lifecycle.Lifecycle;
import com.salesforce.android.sos.provider.AVProvider;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class ConnectionMonitor_MembersInjector implements MembersInjector<ConnectionMonitor> {
  private final Provider<EventBus> mBusProvider;

  private final Provider<AVPublisherManager> mPublisherManagerProvider;

  private final Provider<AVProvider> mProvider;

  private final Provider<Context> mContextProvider;

  private final Provider<VideoStatsAggregator> mAggregatorProvider;

  private final Provider<Lifecycle> mLifecycleProvider;

  private final Provider<StatsListener> mStatsListenerProvider;

  private final Provider<QosMonitor> mQosMonitorProvider;

  private final Provider<Handler> mHandlerProvider;

  /**
   * Stores the providers without calling any of them, so no dependency is resolved until
   * injectMembers runs.
   */
  public ConnectionMonitor_MembersInjector(
      Provider<EventBus> mBusProvider,
      Provider<AVPublisherManager> mPublisherManagerProvider,
      Provider<AVProvider> mProvider,
      Provider<Context> mContextProvider,
      Provider<VideoStatsAggregator> mAggregatorProvider,
      Provider<Lifecycle> mLifecycleProvider,
      Provider<StatsListener> mStatsListenerProvider,
      Provider<QosMonitor> mQosMonitorProvider,
      Provider<Handler> mHandlerProvider) {
    this.mBusProvider = mBusProvider;
    this.mPublisherManagerProvider = mPublisherManagerProvider;
    this.mProvider = mProvider;
    this.mContextProvider = mContextProvider;
    this.mAggregatorProvider = mAggregatorProvider;
    this.mLifecycleProvider = mLifecycleProvider;
    this.mStatsListenerProvider = mStatsListenerProvider;
    this.mQosMonitorProvider = mQosMonitorProvider;
    this.mHandlerProvider = mHandlerProvider;
  }

  /**
   * Static entry point that passes the nine providers unchanged, in constructor order, to a new
   * injector.
   */
  public static MembersInjector<ConnectionMonitor> create(
      Provider<EventBus> mBusProvider,
      Provider<AVPublisherManager> mPublisherManagerProvider,
      Provider<AVProvider> mProvider,
      Provider<Context> mContextProvider,
      Provider<VideoStatsAggregator> mAggregatorProvider,
      Provider<Lifecycle> mLifecycleProvider,
      Provider<StatsListener> mStatsListenerProvider,
      Provider<QosMonitor> mQosMonitorProvider,
      Provider<Handler> mHandlerProvider) {
    return new ConnectionMonitor_MembersInjector(
        mBusProvider, mPublisherManagerProvider, mProvider, mContextProvider, mAggregatorProvider
        , mLifecycleProvider, mStatsListenerProvider, mQosMonitorProvider, mHandlerProvider);
  }

  @Override
  public void injectMembers(ConnectionMonitor instance) {
    // A null target is rejected before any provider is asked, so a failed call leaves every
    // provider uninvoked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      // Fields are filled one at a time. If a provider throws, fields assigned earlier keep their
      // new values and later ones stay as they were. Whether each get returns a fresh or a shared
      // object depends on how that provider is bound.
      instance.mBus = mBusProvider.get();
      instance.mPublisherManager = mPublisherManagerProvider.get();
      instance.mProvider = mProvider.get();
      instance.mContext = mContextProvider.get();
      instance.mAggregator = mAggregatorProvider.get();
      instance.mLifecycle = mLifecycleProvider.get();
      instance.mStatsListener = mStatsListenerProvider.get();
      instance.mQosMonitor = mQosMonitorProvider.get();
      instance.mHandler = mHandlerProvider.get();
    }
  }
}
