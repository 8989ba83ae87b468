package com.salesforce.android.sos.monitor;

import h.a;

import javax.inject.Provider;

/**
 * Public holder for the providers and members injectors of the three QoS types. Each field is null
 * until it is assigned.
 */
public final class DaggerServiceComponent_PackageProxy {
  public Provider<LogQosBroadcaster> logQosBroadcasterProvider;

  public a<LogQosBroadcaster> logQosBroadcasterMembersInjector;

  public Provider<AppQosBroadcaster> appQosBroadcasterProvider;

  public a<AppQosBroadcaster> appQosBroadcasterMembersInjector;

  public Provider<QosMonitor> qosMonitorProvider;

  public a<QosMonitor> qosMonitorMembersInjector;
}
