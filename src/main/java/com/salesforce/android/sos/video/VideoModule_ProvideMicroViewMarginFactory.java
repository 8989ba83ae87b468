/*
 * Supplies the micro view margin as an Integer, computed by VideoModule from the Resources given
 * by resourcesProvider.
 */
package com.salesforce.android.sos.video;

import android.content.res.Resources;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoModule_ProvideMicroViewMarginFactory implements Factory<Integer> {
  private final VideoModule module;

  private final Provider<Resources> resourcesProvider;

  public VideoModule_ProvideMicroViewMarginFactory(
      VideoModule module, Provider<Resources> resourcesProvider) {
    this.module = module;
    this.resourcesProvider = resourcesProvider;
  }

  public static Factory<Integer> create(VideoModule module, Provider<Resources> resourcesProvider) {
    return new VideoModule_ProvideMicroViewMarginFactory(module, resourcesProvider);
  }

  @Override
  public Integer get() {
    // Resources are fetched and the module asked again on each get, so nothing is cached. A null
    // result raises a NullPointerException instead of being returned.
    Integer result = module.provideMicroViewMargin(resourcesProvider.get());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }
}
