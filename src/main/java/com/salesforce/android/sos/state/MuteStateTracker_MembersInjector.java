/*
 * Fills the injectable fields of an already built MuteStateTracker. The EventBus provider is kept
 * from construction. It is asked for a bus on every injectMembers call, and the result is assigned
 * to mBus, so the tracker can register in setup.
 */
package com.salesforce.android.sos.state;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class MuteStateTracker_MembersInjector implements MembersInjector<MuteStateTracker> {
  private final Provider<EventBus> mBusProvider;

  public MuteStateTracker_MembersInjector(Provider<EventBus> mBusProvider) {
    this.mBusProvider = mBusProvider;
  }

  @Override
  public void injectMembers(MuteStateTracker instance) {
    // A null target fails fast with NullPointerException instead of failing later on the field
    // assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mBus = mBusProvider.get();
  }

  public static MembersInjector<MuteStateTracker> create(Provider<EventBus> mBusProvider) {
    return new MuteStateTracker_MembersInjector(mBusProvider);
  }
}
