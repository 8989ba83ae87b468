package com.salesforce.android.sos.monitor;

import h.b.a;

public final class QosMonitor_Factory implements a<QosMonitor> {
  private final h.a<QosMonitor> membersInjector;

  public QosMonitor_Factory(h.a<QosMonitor> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public QosMonitor get() {
    // Each get() gives a new instance, with both broadcasters injected before it is returned.
    QosMonitor instance = new QosMonitor();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static a<QosMonitor> create(h.a<QosMonitor> membersInjector) {
    return new QosMonitor_Factory(membersInjector);
  }
}
