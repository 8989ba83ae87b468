package com.salesforce.android.sos.monitor;

import h.a;

import i.a.a.c_2;

import javax.inject.Provider;

/**
 * Sets only mBus. The stored snapshots are plain fields and stay null.
 */
public final class LogQosBroadcaster_MembersInjector
    implements a<LogQosBroadcaster> {
  private final Provider<c_2> mBusProvider;

  public LogQosBroadcaster_MembersInjector(Provider<c_2> mBusProvider) {
    this.mBusProvider = mBusProvider;
  }

  public static a<LogQosBroadcaster> create(
      Provider<c_2> mBusProvider) {
    return new LogQosBroadcaster_MembersInjector(mBusProvider);
  }

  @Override
  public void injectMembers(LogQosBroadcaster instance) {
    // A null target throws before mBusProvider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      instance.mBus = mBusProvider.get();
    }
  }
}
