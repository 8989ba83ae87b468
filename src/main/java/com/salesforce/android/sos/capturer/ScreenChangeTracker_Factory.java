package com.salesforce.android.sos.capturer;

import h.b.a;

/**
 * Factory that creates a ScreenChangeTracker and fills its injected fields.
 */
public final class ScreenChangeTracker_Factory implements a<ScreenChangeTracker> {
  private final h.a<ScreenChangeTracker> membersInjector;

  public ScreenChangeTracker_Factory(h.a<ScreenChangeTracker> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public ScreenChangeTracker get() {
    // Every call builds and injects a fresh instance.
    ScreenChangeTracker tracker = new ScreenChangeTracker();
    membersInjector.injectMembers(tracker);
    return tracker;
  }

  public static a<ScreenChangeTracker> create(h.a<ScreenChangeTracker> membersInjector) {
    return new ScreenChangeTracker_Factory(membersInjector);
  }
}
