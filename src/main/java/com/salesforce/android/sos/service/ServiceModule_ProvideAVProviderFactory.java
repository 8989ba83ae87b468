/*
 * Hands out the AVProvider from ServiceModule.provideAVProvider, which builds a new OTProvider on
 * each module call. This factory calls the module every time get() runs, so any sharing rests with
 * whatever holds it.
 */
package com.salesforce.android.sos.service;

import com.salesforce.android.sos.provider.AVProvider;

import dagger.internal.Factory;

public final class ServiceModule_ProvideAVProviderFactory implements Factory<AVProvider> {
  private final ServiceModule module;

  public ServiceModule_ProvideAVProviderFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public AVProvider get() {
    AVProvider provider = module.provideAVProvider();
    if (provider == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provider;
  }

  public static Factory<AVProvider> create(ServiceModule module) {
    return new ServiceModule_ProvideAVProviderFactory(module);
  }
}
