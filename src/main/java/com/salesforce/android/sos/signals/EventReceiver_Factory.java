/*
 * Builds EventReceiver instances: get constructs one with the no-argument constructor and then
 * passes it to the members injector, so every call yields a new object whose injected fields are
 * already set.
 */
package com.salesforce.android.sos.signals;

import dagger.MembersInjector;

import dagger.internal.Factory;

public final class EventReceiver_Factory implements Factory<EventReceiver> {
  private final MembersInjector<EventReceiver> membersInjector;

  public EventReceiver_Factory(MembersInjector<EventReceiver> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public EventReceiver get() {
    EventReceiver instance = new EventReceiver();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<EventReceiver> create(MembersInjector<EventReceiver> membersInjector) {
    return new EventReceiver_Factory(membersInjector);
  }
}
