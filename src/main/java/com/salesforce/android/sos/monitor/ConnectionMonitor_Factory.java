/*
 * Dagger factory that builds a ConnectionMonitor by passing the configuration from its provider to
 * the constructor, which reads the three thresholds, and then injects the remaining fields through
 * the members injector. Every get call on this factory constructs a new monitor.
 */
package com.salesforce.android.sos.monitor;

import dagger.MembersInjector;

import com.salesforce.android.sos.api.SosConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnectionMonitor_Factory implements Factory<ConnectionMonitor> {
  private final MembersInjector<ConnectionMonitor> connectionMonitorMembersInjector;

  private final Provider<SosConfiguration> configurationProvider;

  public ConnectionMonitor_Factory(
      MembersInjector<ConnectionMonitor> connectionMonitorMembersInjector,
      Provider<SosConfiguration> configurationProvider) {
    this.connectionMonitorMembersInjector = connectionMonitorMembersInjector;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public ConnectionMonitor get() {
    // The constructor runs first so the thresholds are set before field injection; the injected
    // fields stay null until injectMembers returns.
    ConnectionMonitor monitor = new ConnectionMonitor(configurationProvider.get());
    connectionMonitorMembersInjector.injectMembers(monitor);
    return monitor;
  }

  public static Factory<ConnectionMonitor> create(
      MembersInjector<ConnectionMonitor> connectionMonitorMembersInjector,
      Provider<SosConfiguration> configurationProvider) {
    return new ConnectionMonitor_Factory(connectionMonitorMembersInjector, configurationProvider);
  }
}
