package com.salesforce.android.sos.monitor;

import h.a;

import i.a.a.c_2;

import javax.inject.Provider;

/**
 * Fills mBus from its provider on each injectMembers call.
 */
public final class AppQosBroadcaster_MembersInjector implements a<AppQosBroadcaster> {
  private final Provider<c_2> mBusProvider;

  public AppQosBroadcaster_MembersInjector(Provider<c_2> mBusProvider) {
    this.mBusProvider = mBusProvider;
  }

  public static a<AppQosBroadcaster> create(Provider<c_2> mBusProvider) {
    return new AppQosBroadcaster_MembersInjector(mBusProvider);
  }

  @Override
  public void injectMembers(AppQosBroadcaster instance) {
    // A null instance fails here with a clear message rather than at the field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mBus = mBusProvider.get();
  }
}
