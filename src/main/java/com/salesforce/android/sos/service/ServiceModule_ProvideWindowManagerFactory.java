/*
 * Gives the graph a WindowManager that the module derives from the context provider's current
 * value, failing with a NullPointerException when the module yields none.
 */
package com.salesforce.android.sos.service;

import android.content.Context;
import android.view.WindowManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ServiceModule_ProvideWindowManagerFactory implements Factory<WindowManager> {
  private final ServiceModule module;
  private final Provider<Context> contextProvider;

  public ServiceModule_ProvideWindowManagerFactory(ServiceModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public WindowManager get() {
    // The context is taken from its provider at each get, so the manager follows whatever Context
    // the graph binds.
    WindowManager provided = module.provideWindowManager(contextProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Only stores the module and provider; nothing is resolved until get.
   */
  public static Factory<WindowManager> create(ServiceModule module, Provider<Context> contextProvider) {
    return new ServiceModule_ProvideWindowManagerFactory(module, contextProvider);
  }
}
