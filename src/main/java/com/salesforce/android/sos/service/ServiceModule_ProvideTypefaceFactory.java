/*
 * Builds the session's Typeface on every get by passing the current Context and SosConfiguration
 * from their providers to the module's provideTypeface. A null typeface becomes a
 * NullPointerException instead of being handed on.
 */
package com.salesforce.android.sos.service;

import android.content.Context;
import android.graphics.Typeface;
import com.salesforce.android.sos.api.SosConfiguration;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ServiceModule_ProvideTypefaceFactory implements Factory<Typeface> {
  private final ServiceModule module;
  private final Provider<Context> contextProvider;
  private final Provider<SosConfiguration> configurationProvider;

  public ServiceModule_ProvideTypefaceFactory(ServiceModule module, Provider<Context> contextProvider, Provider<SosConfiguration> configurationProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public Typeface get() {
    // Both dependencies are fetched from their providers at each call and never stored here, so
    // what get sees depends on how those providers are bound.
    Typeface provided = module.provideTypeface(contextProvider.get(), configurationProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static creation point for the graph; it only stores the three arguments and calls none of them
   * until get runs.
   */
  public static Factory<Typeface> create(ServiceModule module, Provider<Context> contextProvider, Provider<SosConfiguration> configurationProvider) {
    return new ServiceModule_ProvideTypefaceFactory(module, contextProvider, configurationProvider);
  }
}
