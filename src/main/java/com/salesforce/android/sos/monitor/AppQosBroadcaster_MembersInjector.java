/*
 * Dagger members injector that sets AppQosBroadcaster's EventBus field from its provider. A null
 * instance raises NullPointerException instead of being skipped.
 */
package com.salesforce.android.sos.monitor;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class AppQosBroadcaster_MembersInjector implements MembersInjector<AppQosBroadcaster> {
  private final Provider<EventBus> mBusProvider;

  public AppQosBroadcaster_MembersInjector(Provider<EventBus> mBusProvider) {
    this.mBusProvider = mBusProvider;
  }

  public static MembersInjector<AppQosBroadcaster> create(Provider<EventBus> mBusProvider) {
    return new AppQosBroadcaster_MembersInjector(mBusProvider);
  }

  @Override
  public void injectMembers(AppQosBroadcaster instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on every call, so whether instances share one bus depends on how
    // that provider is bound.
    instance.mBus = mBusProvider.get();
  }
}
