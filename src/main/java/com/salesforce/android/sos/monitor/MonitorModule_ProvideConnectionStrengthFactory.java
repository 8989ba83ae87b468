/*
 * Wraps one module method as a provider: each get fetches a ConnectionMonitor from its provider,
 * passes it to provideConnectionStrength, and returns the result.
 */
package com.salesforce.android.sos.monitor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MonitorModule_ProvideConnectionStrengthFactory
    implements Factory<ConnectionStrength> {
  private final MonitorModule module;
  private final Provider<ConnectionMonitor> monitorProvider;

  public MonitorModule_ProvideConnectionStrengthFactory(
      MonitorModule module, Provider<ConnectionMonitor> monitorProvider) {
    this.module = module;
    this.monitorProvider = monitorProvider;
  }

  @Override
  public ConnectionStrength get() {
    ConnectionStrength strength = module.provideConnectionStrength(monitorProvider.get());
    // The module method may not return null here; a null result becomes a NullPointerException at
    // lookup instead of a null handed on to dependents.
    if (strength == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return strength;
  }

  public static Factory<ConnectionStrength> create(
      MonitorModule module, Provider<ConnectionMonitor> monitorProvider) {
    return new MonitorModule_ProvideConnectionStrengthFactory(module, monitorProvider);
  }
}
