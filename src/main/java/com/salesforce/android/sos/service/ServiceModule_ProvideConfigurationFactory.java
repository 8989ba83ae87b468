/*
 * Returns the SosConfiguration the module was constructed with, unchanged. If the module was built
 * with null, get() throws NullPointerException instead of injecting null, so ServiceModule needs a
 * configuration wherever this binding is used.
 */
package com.salesforce.android.sos.service;

import com.salesforce.android.sos.api.SosConfiguration;

import dagger.internal.Factory;

public final class ServiceModule_ProvideConfigurationFactory implements Factory<SosConfiguration> {
  private final ServiceModule module;

  public ServiceModule_ProvideConfigurationFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public SosConfiguration get() {
    SosConfiguration configuration = module.provideConfiguration();
    if (configuration == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return configuration;
  }

  public static Factory<SosConfiguration> create(ServiceModule module) {
    return new ServiceModule_ProvideConfigurationFactory(module);
  }
}
