/*
 * Supplies AVPublisherListener objects by calling the no-argument constructor and then letting the
 * members injector set the bus. Each get returns a new listener.
 */
package com.salesforce.android.sos.av;

import dagger.MembersInjector;

import dagger.internal.Factory;

public final class AVPublisherListener_Factory implements Factory<AVPublisherListener> {
  private final MembersInjector<AVPublisherListener> membersInjector;

  public AVPublisherListener_Factory(MembersInjector<AVPublisherListener> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public AVPublisherListener get() {
    AVPublisherListener instance = new AVPublisherListener();
    // Sets mBus; all three publisher callbacks post to it without a null check.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<AVPublisherListener> create(
      MembersInjector<AVPublisherListener> membersInjector) {
    return new AVPublisherListener_Factory(membersInjector);
  }
}
