/*
 * Sets the EventBus field of a constructed HoldStateTracker from its provider; the tracker posts
 * every hold change on this bus. A null tracker throws NullPointerException.
 */
package com.salesforce.android.sos.state;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class HoldStateTracker_MembersInjector implements MembersInjector<HoldStateTracker> {
  private final Provider<EventBus> mBusProvider;

  public HoldStateTracker_MembersInjector(Provider<EventBus> mBusProvider) {
    this.mBusProvider = mBusProvider;
  }

  @Override
  public void injectMembers(HoldStateTracker instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mBus = mBusProvider.get();
  }

  public static MembersInjector<HoldStateTracker> create(Provider<EventBus> mBusProvider) {
    return new HoldStateTracker_MembersInjector(mBusProvider);
  }
}
