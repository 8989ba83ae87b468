/*
 * Gives the graph the Resources that the module reads from the context provider's current value,
 * failing with a NullPointerException when the module yields none.
 */
package com.salesforce.android.sos.service;

import android.content.Context;
import android.content.res.Resources;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ServiceModule_ProvidesResourcesFactory implements Factory<Resources> {
  private final ServiceModule module;
  private final Provider<Context> contextProvider;

  public ServiceModule_ProvidesResourcesFactory(ServiceModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Resources get() {
    // The context is fetched at each call rather than kept, so the Resources follow whatever
    // Context the graph binds.
    Resources provided = module.providesResources(contextProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Only stores its arguments; no resolution happens here.
   */
  public static Factory<Resources> create(ServiceModule module, Provider<Context> contextProvider) {
    return new ServiceModule_ProvidesResourcesFactory(module, contextProvider);
  }
}
