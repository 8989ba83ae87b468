/*
 * Builds a new LogQosBroadcaster on every get call by running its no-argument constructor and then
 * the members injector, which fills the bus field.
 */
package com.salesforce.android.sos.monitor;

import dagger.MembersInjector;

import dagger.internal.Factory;

public final class LogQosBroadcaster_Factory implements Factory<LogQosBroadcaster> {
  private final MembersInjector<LogQosBroadcaster> membersInjector;

  public LogQosBroadcaster_Factory(MembersInjector<LogQosBroadcaster> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public LogQosBroadcaster get() {
    LogQosBroadcaster instance = new LogQosBroadcaster();
    // Without this step mBus stays null, and handleNewStats fails as soon as it has a previous
    // sample to diff against.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<LogQosBroadcaster> create(MembersInjector<LogQosBroadcaster> membersInjector) {
    return new LogQosBroadcaster_Factory(membersInjector);
  }
}
