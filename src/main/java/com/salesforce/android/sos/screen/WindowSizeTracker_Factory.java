/*
 * Builds a WindowSizeTracker in two ordered steps. First the constructor gets Resources and
 * ActivitySource from their providers. Then the members injector fills the @Inject fields mBus and
 * mActivitySource. Each get() returns a new, fully injected tracker.
 */
package com.salesforce.android.sos.screen;

import dagger.MembersInjector;

import android.content.res.Resources;

import com.salesforce.android.sos.tracker.ActivitySource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WindowSizeTracker_Factory implements Factory<WindowSizeTracker> {
  private final MembersInjector<WindowSizeTracker> membersInjector;
  private final Provider<Resources> resourcesProvider;
  private final Provider<ActivitySource> activitySourceProvider;

  public WindowSizeTracker_Factory(
      MembersInjector<WindowSizeTracker> membersInjector,
      Provider<Resources> resourcesProvider,
      Provider<ActivitySource> activitySourceProvider) {
    this.membersInjector = membersInjector;
    this.resourcesProvider = resourcesProvider;
    this.activitySourceProvider = activitySourceProvider;
  }

  @Override
  public WindowSizeTracker get() {
    // The constructor calls setWindowSize while mBus is still null. The size and offsets it
    // computes are stored, but no WindowSizeChanged event is posted, because the tracker checks
    // mBus before posting.
    WindowSizeTracker tracker = new WindowSizeTracker(resourcesProvider.get(), activitySourceProvider.get());
    // This step must come before the tracker's setup(), because setup() registers on mBus and the
    // bus is only set here.
    membersInjector.injectMembers(tracker);
    return tracker;
  }

  public static Factory<WindowSizeTracker> create(MembersInjector<WindowSizeTracker> membersInjector, Provider<Resources> resourcesProvider, Provider<ActivitySource> activitySourceProvider) {
    return new WindowSizeTracker_Factory(membersInjector, resourcesProvider, activitySourceProvider);
  }
}
