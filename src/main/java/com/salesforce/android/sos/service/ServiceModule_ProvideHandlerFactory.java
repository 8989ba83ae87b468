package com.salesforce.android.sos.service;

import android.os.Handler;

import dagger.internal.Factory;

/**
 * Each get() yields a new Handler from the module, bound to the Looper of whichever thread calls
 * get(). Callers on different threads therefore receive handlers that post to different threads.
 */
public final class ServiceModule_ProvideHandlerFactory implements Factory<Handler> {
  private final ServiceModule module;

  public ServiceModule_ProvideHandlerFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public Handler get() {
    Handler handler = module.provideHandler();
    if (handler == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return handler;
  }

  public static Factory<Handler> create(ServiceModule module) {
    return new ServiceModule_ProvideHandlerFactory(module);
  }
}
