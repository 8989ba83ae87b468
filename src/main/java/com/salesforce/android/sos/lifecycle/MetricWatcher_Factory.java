/*
 * Creates a MetricWatcher with its public no-argument constructor, then fills mBus and mHandler
 * through the given MembersInjector before returning it, so each get call returns a new instance.
 */
package com.salesforce.android.sos.lifecycle;

import dagger.MembersInjector;

import dagger.internal.Factory;

public final class MetricWatcher_Factory implements Factory<MetricWatcher> {
  private final MembersInjector<MetricWatcher> membersInjector;

  public MetricWatcher_Factory(MembersInjector<MetricWatcher> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public MetricWatcher get() {
    MetricWatcher watcher = new MetricWatcher();
    membersInjector.injectMembers(watcher);
    return watcher;
  }

  public static Factory<MetricWatcher> create(MembersInjector<MetricWatcher> membersInjector) {
    return new MetricWatcher_Factory(membersInjector);
  }
}
