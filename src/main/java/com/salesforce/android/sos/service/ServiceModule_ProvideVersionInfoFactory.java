/*
 * Hands the graph the module's VersionInformation each time get is called.
 */
package com.salesforce.android.sos.service;

import com.salesforce.android.sos.client.VersionInformation;
import dagger.internal.Factory;

public final class ServiceModule_ProvideVersionInfoFactory implements Factory<VersionInformation> {
  private final ServiceModule module;

  public ServiceModule_ProvideVersionInfoFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public VersionInformation get() {
    // No null check is made, so whatever provideVersionInfo returns, null included, is passed on
    // as it is.
    return module.provideVersionInfo();
  }

  public static Factory<VersionInformation> create(ServiceModule module) {
    return new ServiceModule_ProvideVersionInfoFactory(module);
  }
}
