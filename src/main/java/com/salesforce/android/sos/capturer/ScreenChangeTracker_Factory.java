/*
 * Creates ScreenChangeTracker instances for the dependency graph: get calls the no-argument
 * constructor, then hands the object to the members injector, which fills its bus and
 * activity-source fields before it is returned.
 */
package com.salesforce.android.sos.capturer;

import dagger.MembersInjector;

import dagger.internal.Factory;

public final class ScreenChangeTracker_Factory implements Factory<ScreenChangeTracker> {
  private final MembersInjector<ScreenChangeTracker> membersInjector;

  public ScreenChangeTracker_Factory(MembersInjector<ScreenChangeTracker> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public ScreenChangeTracker get() {
    ScreenChangeTracker tracker = new ScreenChangeTracker();
    // Must run before returning, because setup calls methods on these fields.
    membersInjector.injectMembers(tracker);
    return tracker;
  }

  public static Factory<ScreenChangeTracker> create(MembersInjector<ScreenChangeTracker> membersInjector) {
    return new ScreenChangeTracker_Factory(membersInjector);
  }
}
