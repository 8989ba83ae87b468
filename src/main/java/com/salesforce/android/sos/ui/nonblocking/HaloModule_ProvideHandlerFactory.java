/*
 * Adapts HaloModule.provideHandler to Dagger's Factory. With no caching in front of it, every get
 * makes a new Handler and checks it for null, and only Status's injector draws from it.
 */
package com.salesforce.android.sos.ui.nonblocking;

import android.os.Handler;

import dagger.internal.Factory;

public final class HaloModule_ProvideHandlerFactory implements Factory<Handler> {
  private final HaloModule module;

  public HaloModule_ProvideHandlerFactory(HaloModule module) {
    this.module = module;
  }

  @Override
  public Handler get() {
    Handler provided = module.provideHandler();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Handler> create(HaloModule module) {
    return new HaloModule_ProvideHandlerFactory(module);
  }
}
