/*
 * Supplies the Gson instance for injection by calling AvailabilityModule.provideGson on every get,
 * with no caching here, and throws a NullPointerException instead of handing a null result to the
 * object being injected.
 */
package com.salesforce.android.sos.availability;

import com.google.gson.Gson;

import dagger.internal.Factory;

public final class AvailabilityModule_ProvideGsonFactory implements Factory<Gson> {
  private final AvailabilityModule module;

  public AvailabilityModule_ProvideGsonFactory(AvailabilityModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    Gson result = module.provideGson();
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<Gson> create(AvailabilityModule module) {
    return new AvailabilityModule_ProvideGsonFactory(module);
  }
}
