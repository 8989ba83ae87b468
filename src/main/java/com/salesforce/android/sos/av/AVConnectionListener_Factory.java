package com.salesforce.android.sos.av;

import h.b.a;

/**
 * Each get builds a new AVConnectionListener and runs membersInjector before returning it, so both
 * fields are set before use.
 */
public final class AVConnectionListener_Factory implements a<AVConnectionListener> {
  private final h.a<AVConnectionListener> membersInjector;

  public AVConnectionListener_Factory(h.a<AVConnectionListener> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public AVConnectionListener get() {
    AVConnectionListener instance = new AVConnectionListener();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static a<AVConnectionListener> create(
      h.a<AVConnectionListener> membersInjector) {
    return new AVConnectionListener_Factory(membersInjector);
  }
}
