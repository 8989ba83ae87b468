package com.salesforce.android.sos.screen;

import h.a;

import i.a.a.c_2;

import javax.inject.Provider;

/**
 * Only mBus is injected by field. Display size and orientation come through the constructor
 * instead.
 */
public final class DisplaySizeTracker_MembersInjector implements a<DisplaySizeTracker> {
  private final Provider<c_2> mBusProvider;

  public DisplaySizeTracker_MembersInjector(Provider<c_2> mBusProvider) {
    this.mBusProvider = mBusProvider;
  }

  public static a<DisplaySizeTracker> create(Provider<c_2> mBusProvider) {
    return new DisplaySizeTracker_MembersInjector(mBusProvider);
  }

  @Override
  public void injectMembers(DisplaySizeTracker instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mBus = mBusProvider.get();
  }
}
