/*
 * Fills WindowSizeTracker's package-private @Inject fields, mBus and mActivitySource, asking each
 * provider for a value on every injection. WindowSizeTracker_Factory calls it after construction.
 * The ActivitySource reaches the tracker twice: once as a constructor argument, and again here as
 * a field.
 */
package com.salesforce.android.sos.screen;

import com.salesforce.android.sos.tracker.ActivitySource;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class WindowSizeTracker_MembersInjector implements MembersInjector<WindowSizeTracker> {
  private final Provider<EventBus> mBusProvider;
  private final Provider<ActivitySource> mActivitySourceProvider;

  public WindowSizeTracker_MembersInjector(Provider<EventBus> mBusProvider, Provider<ActivitySource> mActivitySourceProvider) {
    this.mBusProvider = mBusProvider;
    this.mActivitySourceProvider = mActivitySourceProvider;
  }

  @Override
  public void injectMembers(WindowSizeTracker instance) {
    // A null target is rejected before either provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mBus = mBusProvider.get();
    instance.mActivitySource = mActivitySourceProvider.get();
  }

  public static MembersInjector<WindowSizeTracker> create(Provider<EventBus> mBusProvider, Provider<ActivitySource> mActivitySourceProvider) {
    return new WindowSizeTracker_MembersInjector(mBusProvider, mActivitySourceProvider);
  }
}
