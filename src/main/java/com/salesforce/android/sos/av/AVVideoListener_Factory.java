/*
 * Builds AVVideoListener instances: get() calls the empty constructor, then has the members
 * injector set the bus before the listener is returned.
 */
package com.salesforce.android.sos.av;

import dagger.MembersInjector;

import dagger.internal.Factory;

public final class AVVideoListener_Factory implements Factory<AVVideoListener> {
  private final MembersInjector<AVVideoListener> membersInjector;

  public AVVideoListener_Factory(MembersInjector<AVVideoListener> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public AVVideoListener get() {
    AVVideoListener instance = new AVVideoListener();
    // Skipping injection would leave mBus null, and both callbacks post to it.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<AVVideoListener> create(MembersInjector<AVVideoListener> membersInjector) {
    return new AVVideoListener_Factory(membersInjector);
  }
}
