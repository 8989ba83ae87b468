/*
 * Supplies an Android Handler by calling AvailabilityModule.provideHandler on each get and throws
 * a NullPointerException on a null result; DaggerAvailabilityComponent passes this factory to the
 * poller injector without a DoubleCheck wrapper.
 */
package com.salesforce.android.sos.availability;

import android.os.Handler;

import dagger.internal.Factory;

public final class AvailabilityModule_ProvideHandlerFactory implements Factory<Handler> {
  private final AvailabilityModule module;

  public AvailabilityModule_ProvideHandlerFactory(AvailabilityModule module) {
    this.module = module;
  }

  @Override
  public Handler get() {
    Handler result = module.provideHandler();
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<Handler> create(AvailabilityModule module) {
    return new AvailabilityModule_ProvideHandlerFactory(module);
  }
}
