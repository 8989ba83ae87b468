/*
 * Holds a provider and a members injector for each of three package-private monitor classes as six
 * public mutable fields with no logic; each stays null until something assigns it.
 */
package com.salesforce.android.sos.monitor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DaggerServiceComponent_PackageProxy {
  public Provider<LogQosBroadcaster> logQosBroadcasterProvider;

  public MembersInjector<LogQosBroadcaster> logQosBroadcasterMembersInjector;

  public Provider<AppQosBroadcaster> appQosBroadcasterProvider;

  public MembersInjector<AppQosBroadcaster> appQosBroadcasterMembersInjector;

  public Provider<QosMonitor> qosMonitorProvider;

  public MembersInjector<QosMonitor> qosMonitorMembersInjector;
}
