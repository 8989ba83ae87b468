/*
 * Fills the two injected fields of a ScreenChangeTracker from providers kept since construction.
 * injectMembers rejects a null target with NullPointerException, then takes one value from each
 * provider and writes it straight into the package-visible fields. create is a static shorthand
 * for the constructor.
 */
package com.salesforce.android.sos.capturer;

import com.salesforce.android.sos.tracker.ActivitySource;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class ScreenChangeTracker_MembersInjector
    implements MembersInjector<ScreenChangeTracker> {
  private final Provider<EventBus> mBusProvider;

  private final Provider<ActivitySource> mActivitySourceProvider;

  public ScreenChangeTracker_MembersInjector(
      Provider<EventBus> mBusProvider,
      Provider<ActivitySource> mActivitySourceProvider) {
    this.mBusProvider = mBusProvider;
    this.mActivitySourceProvider = mActivitySourceProvider;
  }

  @Override
  public void injectMembers(ScreenChangeTracker instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The providers are asked again on every call, so whether trackers share one bus is decided by
    // the providers, not here.
    instance.mBus = mBusProvider.get();
    instance.mActivitySource = mActivitySourceProvider.get();
  }

  public static MembersInjector<ScreenChangeTracker> create(
      Provider<EventBus> mBusProvider,
      Provider<ActivitySource> mActivitySourceProvider) {
    return new ScreenChangeTracker_MembersInjector(mBusProvider, mActivitySourceProvider);
  }
}
