/*
 * Creates a DisplaySizeTracker on each get(): it takes the default Display and an
 * OrientationSource from providers and passes them to the constructor, which measures the display
 * right away. The members injector then sets the remaining fields, so the constructor cannot use
 * anything that injection supplies.
 */
package com.salesforce.android.sos.screen;

import dagger.MembersInjector;

import android.view.Display;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DisplaySizeTracker_Factory implements Factory<DisplaySizeTracker> {
  private final MembersInjector<DisplaySizeTracker> membersInjector;

  private final Provider<Display> defaultDisplayProvider;

  private final Provider<OrientationSource> orientationSourceProvider;

  public DisplaySizeTracker_Factory(
      MembersInjector<DisplaySizeTracker> membersInjector,
      Provider<Display> defaultDisplayProvider,
      Provider<OrientationSource> orientationSourceProvider) {
    this.membersInjector = membersInjector;
    this.defaultDisplayProvider = defaultDisplayProvider;
    this.orientationSourceProvider = orientationSourceProvider;
  }

  @Override
  public DisplaySizeTracker get() {
    DisplaySizeTracker tracker =
        new DisplaySizeTracker(defaultDisplayProvider.get(), orientationSourceProvider.get());
    // Field injection comes after construction, so injected fields such as mBus are usable only
    // once get() returns.
    membersInjector.injectMembers(tracker);
    return tracker;
  }

  public static Factory<DisplaySizeTracker> create(
      MembersInjector<DisplaySizeTracker> membersInjector,
      Provider<Display> defaultDisplayProvider,
      Provider<OrientationSource> orientationSourceProvider) {
    return new DisplaySizeTracker_Factory(
        membersInjector, defaultDisplayProvider, orientationSourceProvider);
  }
}
