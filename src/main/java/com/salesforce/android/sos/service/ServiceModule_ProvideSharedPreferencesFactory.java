/*
 * Asks the context provider for a Context on every get() and passes it to the module, which opens
 * the private "sos_state" preferences file. On Android, the same file name in one process yields
 * the same SharedPreferences object, so repeated calls share state.
 */
package com.salesforce.android.sos.service;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final ServiceModule module;
  private final Provider<Context> contextProvider;

  public ServiceModule_ProvideSharedPreferencesFactory(ServiceModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    SharedPreferences preferences = module.provideSharedPreferences(contextProvider.get());
    if (preferences == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return preferences;
  }

  public static Factory<SharedPreferences> create(ServiceModule module, Provider<Context> contextProvider) {
    return new ServiceModule_ProvideSharedPreferencesFactory(module, contextProvider);
  }
}
