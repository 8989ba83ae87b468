/*
 * Creates DataUsageTracker instances: get() calls the public no-arg constructor, injects the
 * EventBus and returns a new tracker each time. Its baselines stay zero until setup runs.
 */
package com.salesforce.android.sos.state;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class DataUsageTracker_Factory implements Factory<DataUsageTracker> {
  private final MembersInjector<DataUsageTracker> membersInjector;

  public DataUsageTracker_Factory(MembersInjector<DataUsageTracker> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public DataUsageTracker get() {
    DataUsageTracker instance = new DataUsageTracker();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<DataUsageTracker> create(MembersInjector<DataUsageTracker> membersInjector) {
    return new DataUsageTracker_Factory(membersInjector);
  }
}
