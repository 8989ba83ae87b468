/*
 * Creates BatteryLevelTracker instances by calling the no-arg constructor and then injecting the
 * context and bus, so a returned tracker is ready for setup. Each get() builds a fresh object, and
 * any reuse under @Singleton comes from the caller's scoping.
 */
package com.salesforce.android.sos.state;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class BatteryLevelTracker_Factory implements Factory<BatteryLevelTracker> {
  private final MembersInjector<BatteryLevelTracker> membersInjector;

  public BatteryLevelTracker_Factory(MembersInjector<BatteryLevelTracker> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public BatteryLevelTracker get() {
    BatteryLevelTracker instance = new BatteryLevelTracker();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<BatteryLevelTracker> create(MembersInjector<BatteryLevelTracker> membersInjector) {
    return new BatteryLevelTracker_Factory(membersInjector);
  }
}
