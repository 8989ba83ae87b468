/*
 * Supplies BaseCamera by taking a KitKatCamera from its provider and passing it through the
 * module's provideCamera, which returns it unchanged.
 */
package com.salesforce.android.sos.capturer;

import com.salesforce.android.sos.camera.BaseCamera;
import com.salesforce.android.sos.camera.KitKatCamera;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CaptureModule_ProvideCameraFactory implements Factory<BaseCamera> {
  private final CaptureModule module;

  private final Provider<KitKatCamera> kitKatCameraProvider;

  public CaptureModule_ProvideCameraFactory(
      CaptureModule module, Provider<KitKatCamera> kitKatCameraProvider) {
    this.module = module;
    this.kitKatCameraProvider = kitKatCameraProvider;
  }

  @Override
  public BaseCamera get() {
    BaseCamera provided = module.provideCamera(kitKatCameraProvider.get());
    // Because provideCamera returns its argument, a null KitKatCamera from the provider ends here
    // as a NullPointerException instead of reaching an injected field.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<BaseCamera> create(
      CaptureModule module, Provider<KitKatCamera> kitKatCameraProvider) {
    return new CaptureModule_ProvideCameraFactory(module, kitKatCameraProvider);
  }
}
