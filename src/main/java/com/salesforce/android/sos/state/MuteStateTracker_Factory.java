/*
 * Creates MuteStateTracker objects for the injection graph. Each get call builds a new tracker
 * with its no-argument constructor and then runs the members injector to fill mBus, returning the
 * injected instance.
 */
package com.salesforce.android.sos.state;

import dagger.MembersInjector;

import dagger.internal.Factory;

public final class MuteStateTracker_Factory implements Factory<MuteStateTracker> {
  private final MembersInjector<MuteStateTracker> membersInjector;

  public MuteStateTracker_Factory(MembersInjector<MuteStateTracker> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public MuteStateTracker get() {
    MuteStateTracker instance = new MuteStateTracker();
    // Field injection has to follow construction, because the constructor only resets the mute
    // flags and leaves mBus unset.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<MuteStateTracker> create(MembersInjector<MuteStateTracker> membersInjector) {
    return new MuteStateTracker_Factory(membersInjector);
  }
}
