/*
 * Supplies the publisher executor. Every get calls provideExecutor again, which creates a new
 * single-thread executor, and a null result becomes a NullPointerException; this factory keeps no
 * instance between calls.
 */
package com.salesforce.android.sos.capturer;

import dagger.internal.Factory;

import java.util.concurrent.Executor;

public final class CaptureModule_ProvideExecutorFactory implements Factory<Executor> {
  private final CaptureModule module;

  public CaptureModule_ProvideExecutorFactory(CaptureModule module) {
    this.module = module;
  }

  @Override
  public Executor get() {
    Executor provided = module.provideExecutor();
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Executor> create(CaptureModule module) {
    return new CaptureModule_ProvideExecutorFactory(module);
  }
}
