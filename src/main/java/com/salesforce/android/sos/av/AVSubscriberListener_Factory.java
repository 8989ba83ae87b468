package com.salesforce.android.sos.av;

import h.b.a;

public final class AVSubscriberListener_Factory implements a<AVSubscriberListener> {
  private final h.a<AVSubscriberListener> membersInjector;

  public AVSubscriberListener_Factory(h.a<AVSubscriberListener> membersInjector) {
    this.membersInjector = membersInjector;
  }

  /**
   * Each call returns a new instance with mBus filled by membersInjector. Nothing here caches or
   * reuses the instance.
   */
  @Override
  public AVSubscriberListener get() {
    AVSubscriberListener instance = new AVSubscriberListener();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static a<AVSubscriberListener> create(h.a<AVSubscriberListener> membersInjector) {
    return new AVSubscriberListener_Factory(membersInjector);
  }
}
