/*
 * Dagger factory that builds an AppQosBroadcaster with its no-argument constructor and then runs
 * the members injector to fill the @Inject EventBus field, so the instance is usable only once get
 * returns. Each get call makes a new instance.
 */
package com.salesforce.android.sos.monitor;

import dagger.MembersInjector;

import dagger.internal.Factory;

public final class AppQosBroadcaster_Factory implements Factory<AppQosBroadcaster> {
  private final MembersInjector<AppQosBroadcaster> appQosBroadcasterMembersInjector;

  public AppQosBroadcaster_Factory(MembersInjector<AppQosBroadcaster> appQosBroadcasterMembersInjector) {
    this.appQosBroadcasterMembersInjector = appQosBroadcasterMembersInjector;
  }

  @Override
  public AppQosBroadcaster get() {
    AppQosBroadcaster broadcaster = new AppQosBroadcaster();
    appQosBroadcasterMembersInjector.injectMembers(broadcaster);
    return broadcaster;
  }

  public static Factory<AppQosBroadcaster> create(
      MembersInjector<AppQosBroadcaster> appQosBroadcasterMembersInjector) {
    return new AppQosBroadcaster_Factory(appQosBroadcasterMembersInjector);
  }
}
