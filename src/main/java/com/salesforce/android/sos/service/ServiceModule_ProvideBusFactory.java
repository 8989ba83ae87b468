package com.salesforce.android.sos.service;

import h.b.a;

import i.a.a.c_2;

/**
 * Supplies the c_2 instance built by ServiceModule.provideBus.
 */
public final class ServiceModule_ProvideBusFactory implements a<c_2> {
  private final ServiceModule module;

  public ServiceModule_ProvideBusFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public c_2 get() {
    c_2 bus = module.provideBus();
    // A null from the module method fails here, at injection time.
    if (bus == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return bus;
  }

  public static a<c_2> create(ServiceModule module) {
    return new ServiceModule_ProvideBusFactory(module);
  }
}
