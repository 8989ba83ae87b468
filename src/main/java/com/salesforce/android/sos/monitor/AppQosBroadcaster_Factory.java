package com.salesforce.android.sos.monitor;

import h.b.a;

/**
 * Caches nothing: each get() builds a new AppQosBroadcaster and passes it to the members injector
 * to fill its fields.
 */
public final class AppQosBroadcaster_Factory implements a<AppQosBroadcaster> {
  private final h.a<AppQosBroadcaster> appQosBroadcasterMembersInjector;

  public AppQosBroadcaster_Factory(h.a<AppQosBroadcaster> appQosBroadcasterMembersInjector) {
    this.appQosBroadcasterMembersInjector = appQosBroadcasterMembersInjector;
  }

  @Override
  public AppQosBroadcaster get() {
    AppQosBroadcaster broadcaster = new AppQosBroadcaster();
    appQosBroadcasterMembersInjector.injectMembers(broadcaster);
    return broadcaster;
  }

  public static a<AppQosBroadcaster> create(
      h.a<AppQosBroadcaster> appQosBroadcasterMembersInjector) {
    return new AppQosBroadcaster_Factory(appQosBroadcasterMembersInjector);
  }
}
