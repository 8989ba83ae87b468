/*
 * Returns the module's SosService typed as Injector. provideService and provideContext return that
 * same object, so the injector, context and service bindings all resolve to one instance.
 */
package com.salesforce.android.sos.service;

import dagger.internal.Factory;

public final class ServiceModule_ProvideInjectorFactory implements Factory<Injector> {
  private final ServiceModule module;

  public ServiceModule_ProvideInjectorFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public Injector get() {
    Injector injector = module.provideInjector();
    if (injector == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return injector;
  }

  public static Factory<Injector> create(ServiceModule module) {
    return new ServiceModule_ProvideInjectorFactory(module);
  }
}
