/*
 * Supplies a WindowSizeSource for injection: every get() fetches a WindowSizeTracker from its
 * provider and passes it to ScreenModule.provideWindowSizeSource. A null result is rejected with
 * NullPointerException.
 */
package com.salesforce.android.sos.screen;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScreenModule_ProvideWindowSizeSourceFactory implements Factory<WindowSizeSource> {
  private final ScreenModule module;
  private final Provider<WindowSizeTracker> windowSizeTrackerProvider;

  public ScreenModule_ProvideWindowSizeSourceFactory(ScreenModule module, Provider<WindowSizeTracker> windowSizeTrackerProvider) {
    this.module = module;
    this.windowSizeTrackerProvider = windowSizeTrackerProvider;
  }

  public static Factory<WindowSizeSource> create(ScreenModule module, Provider<WindowSizeTracker> windowSizeTrackerProvider) {
    return new ScreenModule_ProvideWindowSizeSourceFactory(module, windowSizeTrackerProvider);
  }

  @Override
  public WindowSizeSource get() {
    // Getting the tracker may construct it, and its constructor reads the foreground activity's
    // window size.
    WindowSizeSource source = module.provideWindowSizeSource(windowSizeTrackerProvider.get());
    if (source == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return source;
  }
}
