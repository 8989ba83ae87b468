/*
 * Supplies Gson by calling the module's provideGson on every get, so each call yields a new
 * instance; a null result becomes a NullPointerException because the binding is not nullable.
 */
package com.salesforce.android.sos.client;

import com.google.gson.Gson;

import dagger.internal.Factory;

public final class ClientModule_ProvideGsonFactory implements Factory<Gson> {
  private final ClientModule module;

  public ClientModule_ProvideGsonFactory(ClientModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    Gson provided = module.provideGson();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Gson> create(ClientModule module) {
    return new ClientModule_ProvideGsonFactory(module);
  }
}
