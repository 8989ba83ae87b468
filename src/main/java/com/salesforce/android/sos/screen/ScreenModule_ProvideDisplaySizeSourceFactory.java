/*
 * Supplies the DisplaySizeSource binding by passing a DisplaySizeTracker from its provider through
 * ScreenModule.provideDisplaySizeSource. A null result is rejected with NullPointerException, so
 * callers asking for a DisplaySizeSource through this factory never receive null.
 */
package com.salesforce.android.sos.screen;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScreenModule_ProvideDisplaySizeSourceFactory implements Factory<DisplaySizeSource> {
  private final ScreenModule module;

  private final Provider<DisplaySizeTracker> displaySizeTrackerProvider;

  public ScreenModule_ProvideDisplaySizeSourceFactory(
      ScreenModule module, Provider<DisplaySizeTracker> displaySizeTrackerProvider) {
    this.module = module;
    this.displaySizeTrackerProvider = displaySizeTrackerProvider;
  }

  @Override
  public DisplaySizeSource get() {
    // Getting a tracker may build one, and building one measures the default display at that
    // point.
    DisplaySizeSource provided = module.provideDisplaySizeSource(displaySizeTrackerProvider.get());
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DisplaySizeSource> create(
      ScreenModule module, Provider<DisplaySizeTracker> displaySizeTrackerProvider) {
    return new ScreenModule_ProvideDisplaySizeSourceFactory(module, displaySizeTrackerProvider);
  }
}
