/*
 * Builds a ScaleManager on each get() from three providers: a display size source, a window size
 * source and an orientation source. The constructor reads each once to fix the scale factor and
 * initial window values, so what those sources report at that moment decides the manager's scale.
 * Members injection runs afterwards to set the remaining fields.
 */
package com.salesforce.android.sos.screen;

import dagger.MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScaleManager_Factory implements Factory<ScaleManager> {
  private final MembersInjector<ScaleManager> membersInjector;

  private final Provider<DisplaySizeSource> displaySizeSourceProvider;

  private final Provider<WindowSizeSource> windowSizeSourceProvider;

  private final Provider<OrientationSource> orientationSourceProvider;

  public ScaleManager_Factory(
      MembersInjector<ScaleManager> membersInjector,
      Provider<DisplaySizeSource> displaySizeSourceProvider,
      Provider<WindowSizeSource> windowSizeSourceProvider,
      Provider<OrientationSource> orientationSourceProvider) {
    this.membersInjector = membersInjector;
    this.displaySizeSourceProvider = displaySizeSourceProvider;
    this.windowSizeSourceProvider = windowSizeSourceProvider;
    this.orientationSourceProvider = orientationSourceProvider;
  }

  @Override
  public ScaleManager get() {
    // Each source provider is asked once per get().
    ScaleManager manager =
        new ScaleManager(
            displaySizeSourceProvider.get(),
            windowSizeSourceProvider.get(),
            orientationSourceProvider.get());
    // Injection follows construction, so fields it sets are not available to the constructor.
    membersInjector.injectMembers(manager);
    return manager;
  }

  public static Factory<ScaleManager> create(
      MembersInjector<ScaleManager> membersInjector,
      Provider<DisplaySizeSource> displaySizeSourceProvider,
      Provider<WindowSizeSource> windowSizeSourceProvider,
      Provider<OrientationSource> orientationSourceProvider) {
    return new ScaleManager_Factory(
        membersInjector, displaySizeSourceProvider, windowSizeSourceProvider, orientationSourceProvider);
  }
}
