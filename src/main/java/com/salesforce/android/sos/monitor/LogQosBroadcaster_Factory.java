package com.salesforce.android.sos.monitor;

import h.b.a;

/**
 * Each get() builds a new LogQosBroadcaster and injects its fields before returning it.
 */
public final class LogQosBroadcaster_Factory implements a<LogQosBroadcaster> {
  private final h.a<LogQosBroadcaster> membersInjector;

  public LogQosBroadcaster_Factory(h.a<LogQosBroadcaster> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public LogQosBroadcaster get() {
    LogQosBroadcaster instance = new LogQosBroadcaster();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static a<LogQosBroadcaster> create(h.a<LogQosBroadcaster> membersInjector) {
    return new LogQosBroadcaster_Factory(membersInjector);
  }
}
