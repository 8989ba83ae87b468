package com.salesforce.android.sos.monitor;

import com.salesforce.android.sos.api.SosConfiguration;

import h.b.a;

import javax.inject.Provider;

/**
 * Caches nothing: each get() builds a new ConnectionMonitor, so sharing one instance depends on
 * how this factory is used.
 */
public final class ConnectionMonitor_Factory implements a<ConnectionMonitor> {
  private final h.a<ConnectionMonitor> connectionMonitorMembersInjector;

  private final Provider<SosConfiguration> configurationProvider;

  public ConnectionMonitor_Factory(
      h.a<ConnectionMonitor> connectionMonitorMembersInjector,
      Provider<SosConfiguration> configurationProvider) {
    this.connectionMonitorMembersInjector = connectionMonitorMembersInjector;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public ConnectionMonitor get() {
    // The constructor reads thresholds from the configuration before field injection, so it must
    // not touch injected fields.
    ConnectionMonitor monitor = new ConnectionMonitor(configurationProvider.get());
    connectionMonitorMembersInjector.injectMembers(monitor);
    return monitor;
  }

  public static a<ConnectionMonitor> create(
      h.a<ConnectionMonitor> connectionMonitorMembersInjector,
      Provider<SosConfiguration> configurationProvider) {
    return new ConnectionMonitor_Factory(connectionMonitorMembersInjector, configurationProvider);
  }
}
