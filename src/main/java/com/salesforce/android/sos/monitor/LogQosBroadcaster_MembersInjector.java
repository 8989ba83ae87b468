/*
 * Sets the single bus field of a LogQosBroadcaster from the stored provider, calling that provider
 * once per injection.
 */
package com.salesforce.android.sos.monitor;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class LogQosBroadcaster_MembersInjector
    implements MembersInjector<LogQosBroadcaster> {
  private final Provider<EventBus> mBusProvider;

  public LogQosBroadcaster_MembersInjector(Provider<EventBus> mBusProvider) {
    this.mBusProvider = mBusProvider;
  }

  public static MembersInjector<LogQosBroadcaster> create(
      Provider<EventBus> mBusProvider) {
    return new LogQosBroadcaster_MembersInjector(mBusProvider);
  }

  @Override
  public void injectMembers(LogQosBroadcaster instance) {
    // A null target throws before the provider is touched, so no bus is fetched for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      instance.mBus = mBusProvider.get();
    }
  }
}
