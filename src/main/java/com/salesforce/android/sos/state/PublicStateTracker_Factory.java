/*
 * Creates PublicStateTracker objects for the injection graph. Each get call constructs a new
 * tracker, which starts in the Idle state, then runs the members injector so mBus is set before
 * the instance is returned.
 */
package com.salesforce.android.sos.state;

import dagger.MembersInjector;

import dagger.internal.Factory;

public final class PublicStateTracker_Factory implements Factory<PublicStateTracker> {
  private final MembersInjector<PublicStateTracker> membersInjector;

  public PublicStateTracker_Factory(MembersInjector<PublicStateTracker> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public PublicStateTracker get() {
    PublicStateTracker instance = new PublicStateTracker();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<PublicStateTracker> create(MembersInjector<PublicStateTracker> membersInjector) {
    return new PublicStateTracker_Factory(membersInjector);
  }
}
