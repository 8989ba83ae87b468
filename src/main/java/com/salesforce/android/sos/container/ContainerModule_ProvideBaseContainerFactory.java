/*
 * Produces a Container by delegating to the module's provideBaseContainer method with a context,
 * scale manager, configuration and camera validator. Each get call pulls a value from all four
 * providers and hands them over in that order, so the module's method decides what is built. The
 * factory itself caches nothing and keeps only the module and the providers.
 */
package com.salesforce.android.sos.container;

import android.content.Context;

import com.salesforce.android.sos.api.SosConfiguration;
import com.salesforce.android.sos.camera.CameraValidator;
import com.salesforce.android.sos.screen.ScaleManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContainerModule_ProvideBaseContainerFactory implements Factory<Container> {
  private final ContainerModule module;
  private final Provider<Context> contextProvider;
  private final Provider<ScaleManager> scaleManagerProvider;
  private final Provider<SosConfiguration> configurationProvider;
  private final Provider<CameraValidator> cameraValidatorProvider;

  public ContainerModule_ProvideBaseContainerFactory(
      ContainerModule module,
      Provider<Context> contextProvider,
      Provider<ScaleManager> scaleManagerProvider,
      Provider<SosConfiguration> configurationProvider,
      Provider<CameraValidator> cameraValidatorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.scaleManagerProvider = scaleManagerProvider;
    this.configurationProvider = configurationProvider;
    this.cameraValidatorProvider = cameraValidatorProvider;
  }

  /**
   * Resolves all four providers on each call, before the module method runs.
   */
  @Override
  public Container get() {
    return module.provideBaseContainer(contextProvider.get(), scaleManagerProvider.get(), configurationProvider.get(), cameraValidatorProvider.get());
  }

  /**
   * Static factory that forwards the module and providers, unchanged, to the constructor.
   */
  public static Factory<Container> create(
      ContainerModule module,
      Provider<Context> contextProvider,
      Provider<ScaleManager> scaleManagerProvider,
      Provider<SosConfiguration> configurationProvider,
      Provider<CameraValidator> cameraValidatorProvider) {
    return new ContainerModule_ProvideBaseContainerFactory(module, contextProvider, scaleManagerProvider, configurationProvider, cameraValidatorProvider);
  }
}
