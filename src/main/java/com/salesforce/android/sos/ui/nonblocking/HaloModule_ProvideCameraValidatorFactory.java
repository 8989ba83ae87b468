/*
 * Adapts HaloModule.provideCameraValidator to Dagger's Factory and throws NullPointerException on
 * a null result. Because the module returns its constructor argument, a HaloModule built with a
 * null validator fails here. The component wraps this factory in DoubleCheck.provider.
 */
package com.salesforce.android.sos.ui.nonblocking;

import com.salesforce.android.sos.camera.CameraValidator;

import dagger.internal.Factory;

public final class HaloModule_ProvideCameraValidatorFactory implements Factory<CameraValidator> {
  private final HaloModule module;

  public HaloModule_ProvideCameraValidatorFactory(HaloModule module) {
    this.module = module;
  }

  @Override
  public CameraValidator get() {
    CameraValidator provided = module.provideCameraValidator();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<CameraValidator> create(HaloModule module) {
    return new HaloModule_ProvideCameraValidatorFactory(module);
  }
}
