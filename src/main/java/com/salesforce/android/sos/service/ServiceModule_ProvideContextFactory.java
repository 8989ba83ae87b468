/*
 * Supplies the module's Context to the graph on each get call, turning a null result into an
 * immediate failure at the injection point.
 */
package com.salesforce.android.sos.service;

import android.content.Context;
import dagger.internal.Factory;

public final class ServiceModule_ProvideContextFactory implements Factory<Context> {
  private final ServiceModule module;

  public ServiceModule_ProvideContextFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    Context provided = module.provideContext();
    // A null here means provideContext broke its non-null contract, and the exception keeps it
    // from reaching any injected field.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Context> create(ServiceModule module) {
    return new ServiceModule_ProvideContextFactory(module);
  }
}
