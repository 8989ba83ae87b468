/*
 * Turns the module's int API level into an Integer binding. The value is autoboxed on every get()
 * and reflects Build.VERSION.SDK_INT of the running device.
 */
package com.salesforce.android.sos.service;

import dagger.internal.Factory;

public final class ServiceModule_ProvideDeviceSdkVersionFactory implements Factory<Integer> {
  private final ServiceModule module;

  public ServiceModule_ProvideDeviceSdkVersionFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public Integer get() {
    Integer version = module.provideDeviceSdkVersion();
    if (version == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return version;
  }

  public static Factory<Integer> create(ServiceModule module) {
    return new ServiceModule_ProvideDeviceSdkVersionFactory(module);
  }
}
