package com.salesforce.android.sos.av;

import h.b.a;

/**
 * Each get builds a new AVPublisherListener and runs membersInjector before returning it, so mBus
 * is set before any callback.
 */
public final class AVPublisherListener_Factory implements a<AVPublisherListener> {
  private final h.a<AVPublisherListener> membersInjector;

  public AVPublisherListener_Factory(h.a<AVPublisherListener> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public AVPublisherListener get() {
    AVPublisherListener instance = new AVPublisherListener();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static a<AVPublisherListener> create(
      h.a<AVPublisherListener> membersInjector) {
    return new AVPublisherListener_Factory(membersInjector);
  }
}
