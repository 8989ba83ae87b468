/*
 * Creates HoldStateTracker instances with the public no-arg constructor and injects the EventBus,
 * so each get() returns a fresh tracker whose hold state starts at NoHold.
 */
package com.salesforce.android.sos.state;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class HoldStateTracker_Factory implements Factory<HoldStateTracker> {
  private final MembersInjector<HoldStateTracker> membersInjector;

  public HoldStateTracker_Factory(MembersInjector<HoldStateTracker> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public HoldStateTracker get() {
    HoldStateTracker instance = new HoldStateTracker();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<HoldStateTracker> create(MembersInjector<HoldStateTracker> membersInjector) {
    return new HoldStateTracker_Factory(membersInjector);
  }
}
