/*
 * Fills the injectable fields of a constructed PublicStateTracker. The stored EventBus provider is
 * asked for a bus on each injectMembers call and the result goes into mBus. This has to happen
 * before the tracker's setup registers it.
 */
package com.salesforce.android.sos.state;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class PublicStateTracker_MembersInjector implements MembersInjector<PublicStateTracker> {
  private final Provider<EventBus> mBusProvider;

  public PublicStateTracker_MembersInjector(Provider<EventBus> mBusProvider) {
    this.mBusProvider = mBusProvider;
  }

  @Override
  public void injectMembers(PublicStateTracker instance) {
    // A null target throws NullPointerException straight away.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mBus = mBusProvider.get();
  }

  public static MembersInjector<PublicStateTracker> create(Provider<EventBus> mBusProvider) {
    return new PublicStateTracker_MembersInjector(mBusProvider);
  }
}
