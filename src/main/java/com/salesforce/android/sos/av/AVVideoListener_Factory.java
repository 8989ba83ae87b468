package com.salesforce.android.sos.av;

import h.b.a;

public final class AVVideoListener_Factory implements a<AVVideoListener> {
  private final h.a<AVVideoListener> membersInjector;

  public AVVideoListener_Factory(h.a<AVVideoListener> membersInjector) {
    this.membersInjector = membersInjector;
  }

  /**
   * Each call returns a new instance with mBus filled by membersInjector before it is handed out.
   */
  @Override
  public AVVideoListener get() {
    AVVideoListener instance = new AVVideoListener();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static a<AVVideoListener> create(h.a<AVVideoListener> membersInjector) {
    return new AVVideoListener_Factory(membersInjector);
  }
}
