/*
 * Copies an EventBus, an ActivitySource and a Handler from three providers into a constructed
 * BackgroundTracker. The tracker uses the handler to defer work and the activity source to check
 * for a foreground activity, so both must be injected before its setup runs.
 */
package com.salesforce.android.sos.state;

import android.os.Handler;

import com.salesforce.android.sos.tracker.ActivitySource;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class BackgroundTracker_MembersInjector implements MembersInjector<BackgroundTracker> {
  private final Provider<EventBus> mBusProvider;
  private final Provider<ActivitySource> mActivitySourceProvider;
  private final Provider<Handler> mHandlerProvider;

  public BackgroundTracker_MembersInjector(
      Provider<EventBus> mBusProvider,
      Provider<ActivitySource> mActivitySourceProvider,
      Provider<Handler> mHandlerProvider) {
    this.mBusProvider = mBusProvider;
    this.mActivitySourceProvider = mActivitySourceProvider;
    this.mHandlerProvider = mHandlerProvider;
  }

  @Override
  public void injectMembers(BackgroundTracker instance) {
    // A null target throws NullPointerException rather than failing on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mBus = mBusProvider.get();
    instance.mActivitySource = mActivitySourceProvider.get();
    instance.mHandler = mHandlerProvider.get();
  }

  public static MembersInjector<BackgroundTracker> create(
      Provider<EventBus> mBusProvider,
      Provider<ActivitySource> mActivitySourceProvider,
      Provider<Handler> mHandlerProvider) {
    // Static helper that builds the injector from the three providers, in the bus, source, handler
    // order the constructor takes.
    return new BackgroundTracker_MembersInjector(mBusProvider, mActivitySourceProvider, mHandlerProvider);
  }
}
