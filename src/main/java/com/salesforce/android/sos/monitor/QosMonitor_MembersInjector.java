/*
 * Fills the two broadcaster fields of a QosMonitor: mQosLogMonitor receives a LogQosBroadcaster
 * and mAppQosBroadcaster an AppQosBroadcaster, each fetched once per injection.
 */
package com.salesforce.android.sos.monitor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QosMonitor_MembersInjector implements MembersInjector<QosMonitor> {
  private final Provider<LogQosBroadcaster> mQosLogMonitorProvider;
  private final Provider<AppQosBroadcaster> mAppQosBroadcasterProvider;

  public QosMonitor_MembersInjector(
      Provider<LogQosBroadcaster> mQosLogMonitorProvider,
      Provider<AppQosBroadcaster> mAppQosBroadcasterProvider) {
    this.mQosLogMonitorProvider = mQosLogMonitorProvider;
    this.mAppQosBroadcasterProvider = mAppQosBroadcasterProvider;
  }

  public static MembersInjector<QosMonitor> create(
      Provider<LogQosBroadcaster> mQosLogMonitorProvider,
      Provider<AppQosBroadcaster> mAppQosBroadcasterProvider) {
    return new QosMonitor_MembersInjector(mQosLogMonitorProvider, mAppQosBroadcasterProvider);
  }

  @Override
  public void injectMembers(QosMonitor instance) {
    // The throw ends the call, so no else branch is needed; a null target never reaches the
    // providers.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The log broadcaster is fetched before the app broadcaster; if the first provider throws,
    // neither field changes.
    instance.mQosLogMonitor = mQosLogMonitorProvider.get();
    instance.mAppQosBroadcaster = mAppQosBroadcasterProvider.get();
  }
}
