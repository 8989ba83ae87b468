/*
 * Supplies an OrientationSource for injection: every get() fetches an OrientationReceiver from its
 * provider and passes it to ScreenModule.provideOrientationSource. Nothing is cached here, so each
 * call asks the module again.
 */
package com.salesforce.android.sos.screen;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScreenModule_ProvideOrientationSourceFactory implements Factory<OrientationSource> {
  private final ScreenModule module;
  private final Provider<OrientationReceiver> orientationReceiverProvider;

  public ScreenModule_ProvideOrientationSourceFactory(
      ScreenModule module, Provider<OrientationReceiver> orientationReceiverProvider) {
    this.module = module;
    this.orientationReceiverProvider = orientationReceiverProvider;
  }

  public static Factory<OrientationSource> create(ScreenModule module, Provider<OrientationReceiver> orientationReceiverProvider) {
    return new ScreenModule_ProvideOrientationSourceFactory(module, orientationReceiverProvider);
  }

  @Override
  public OrientationSource get() {
    OrientationSource source = module.provideOrientationSource(orientationReceiverProvider.get());
    // A null from the module becomes an immediate NullPointerException, so a missing source fails
    // when it is injected rather than later when it is used.
    if (source == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return source;
  }
}
