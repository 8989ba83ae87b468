package com.salesforce.android.sos.lifecycle;

import h.b.a;

public final class MetricWatcher_Factory implements a<MetricWatcher> {
  private final h.a<MetricWatcher> membersInjector;

  public MetricWatcher_Factory(h.a<MetricWatcher> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public MetricWatcher get() {
    // Returns a new instance per call, injected after construction.
    MetricWatcher watcher = new MetricWatcher();
    membersInjector.injectMembers(watcher);
    return watcher;
  }

  public static a<MetricWatcher> create(h.a<MetricWatcher> membersInjector) {
    return new MetricWatcher_Factory(membersInjector);
  }
}
