/*
 * Supplies a CameraVideoSurface by passing a Context, a BaseCamera and an Injector, each from its
 * own provider, to VideoModule's provideCameraVideoSurface. The same module instance, fixed at
 * construction, serves every get call.
 */
package com.salesforce.android.sos.video;

import android.content.Context;

import com.salesforce.android.sos.camera.BaseCamera;
import com.salesforce.android.sos.service.Injector;
import com.salesforce.android.sos.video.views.CameraVideoSurface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoModule_ProvideCameraVideoSurfaceFactory implements Factory<CameraVideoSurface> {
  private final VideoModule module;

  private final Provider<Context> contextProvider;

  private final Provider<BaseCamera> cameraProvider;

  private final Provider<Injector> injectorProvider;

  public VideoModule_ProvideCameraVideoSurfaceFactory(
      VideoModule module,
      Provider<Context> contextProvider,
      Provider<BaseCamera> cameraProvider,
      Provider<Injector> injectorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.cameraProvider = cameraProvider;
    this.injectorProvider = injectorProvider;
  }

  public static Factory<CameraVideoSurface> create(
      VideoModule module,
      Provider<Context> contextProvider,
      Provider<BaseCamera> cameraProvider,
      Provider<Injector> injectorProvider) {
    return new VideoModule_ProvideCameraVideoSurfaceFactory(
        module, contextProvider, cameraProvider, injectorProvider);
  }

  @Override
  public CameraVideoSurface get() {
    // All three providers are called on every get, in the order Context, camera, injector, before
    // the module runs. A provider that throws ends the call before the module is reached.
    CameraVideoSurface result =
        module.provideCameraVideoSurface(
            contextProvider.get(), cameraProvider.get(), injectorProvider.get());
    // A null from the module becomes a NullPointerException here, rather than a null surface
    // handed on to whatever field is being injected.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
