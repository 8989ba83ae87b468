/*
 * Supplies the FrameHandler binding by passing a CaptureCoordinator from its provider through
 * provideCapture, so anyone injecting FrameHandler receives a CaptureCoordinator. Get keeps no
 * instance of its own.
 */
package com.salesforce.android.sos.capturer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CaptureModule_ProvideCaptureFactory implements Factory<FrameHandler> {
  private final CaptureModule module;

  private final Provider<CaptureCoordinator> captureCoordinatorProvider;

  public CaptureModule_ProvideCaptureFactory(
      CaptureModule module, Provider<CaptureCoordinator> captureCoordinatorProvider) {
    this.module = module;
    this.captureCoordinatorProvider = captureCoordinatorProvider;
  }

  @Override
  public FrameHandler get() {
    FrameHandler provided = module.provideCapture(captureCoordinatorProvider.get());
    // A null coordinator from the provider is rejected with a NullPointerException, since
    // provideCapture returns its argument unchanged.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<FrameHandler> create(
      CaptureModule module, Provider<CaptureCoordinator> captureCoordinatorProvider) {
    return new CaptureModule_ProvideCaptureFactory(module, captureCoordinatorProvider);
  }
}
