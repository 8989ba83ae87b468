package com.salesforce.android.sos.screen;

import android.content.res.Resources;

import com.salesforce.android.sos.tracker.ActivitySource;

import h.b.a;

import javax.inject.Provider;

/**
 * Builds the tracker with its constructor arguments, then fills the injected fields on the new
 * instance.
 */
public final class WindowSizeTracker_Factory implements a<WindowSizeTracker> {
  private final h.a<WindowSizeTracker> membersInjector;
  private final Provider<Resources> resourcesProvider;
  private final Provider<ActivitySource> activitySourceProvider;

  public WindowSizeTracker_Factory(
      h.a<WindowSizeTracker> membersInjector,
      Provider<Resources> resourcesProvider,
      Provider<ActivitySource> activitySourceProvider) {
    this.membersInjector = membersInjector;
    this.resourcesProvider = resourcesProvider;
    this.activitySourceProvider = activitySourceProvider;
  }

  @Override
  public WindowSizeTracker get() {
    WindowSizeTracker tracker = new WindowSizeTracker(resourcesProvider.get(), activitySourceProvider.get());
    // Injection runs after the constructor returns, so the constructor cannot use mBus or
    // mActivitySource. It receives the ActivitySource as a parameter instead.
    membersInjector.injectMembers(tracker);
    return tracker;
  }

  public static a<WindowSizeTracker> create(h.a<WindowSizeTracker> membersInjector, Provider<Resources> resourcesProvider, Provider<ActivitySource> activitySourceProvider) {
    return new WindowSizeTracker_Factory(membersInjector, resourcesProvider, activitySourceProvider);
  }
}
