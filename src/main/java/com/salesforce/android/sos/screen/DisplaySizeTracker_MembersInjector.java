/*
 * Sets the EventBus field of a DisplaySizeTracker from a provider, rejecting a null target with
 * NullPointerException. Unlike the other injectors here, it has no supertype injector to call
 * first.
 */
package com.salesforce.android.sos.screen;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class DisplaySizeTracker_MembersInjector implements MembersInjector<DisplaySizeTracker> {
  private final Provider<EventBus> mBusProvider;

  public DisplaySizeTracker_MembersInjector(Provider<EventBus> mBusProvider) {
    this.mBusProvider = mBusProvider;
  }

  public static MembersInjector<DisplaySizeTracker> create(Provider<EventBus> mBusProvider) {
    return new DisplaySizeTracker_MembersInjector(mBusProvider);
  }

  @Override
  public void injectMembers(DisplaySizeTracker instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // This is the only injected field; setup relies on it to register for orientation events.
    instance.mBus = mBusProvider.get();
  }
}
