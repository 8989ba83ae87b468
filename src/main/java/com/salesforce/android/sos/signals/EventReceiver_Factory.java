package com.salesforce.android.sos.signals;

import h.b.a;

public final class EventReceiver_Factory implements a<EventReceiver> {
  private final h.a<EventReceiver> membersInjector;

  public EventReceiver_Factory(h.a<EventReceiver> membersInjector) {
    this.membersInjector = membersInjector;
  }

  /**
   * Every call returns a new EventReceiver whose fields are already filled.
   */
  @Override
  public EventReceiver get() {
    EventReceiver instance = new EventReceiver();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static a<EventReceiver> create(h.a<EventReceiver> membersInjector) {
    return new EventReceiver_Factory(membersInjector);
  }
}
