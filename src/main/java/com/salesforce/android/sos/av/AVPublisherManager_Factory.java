package com.salesforce.android.sos.av;

import h.b.a;

/**
 * Each get builds a new AVPublisherManager and runs membersInjector, so all eight injected fields
 * are set before it is returned.
 */
public final class AVPublisherManager_Factory implements a<AVPublisherManager> {
  private final h.a<AVPublisherManager> membersInjector;

  public AVPublisherManager_Factory(h.a<AVPublisherManager> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public AVPublisherManager get() {
    AVPublisherManager instance = new AVPublisherManager();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static a<AVPublisherManager> create(
      h.a<AVPublisherManager> membersInjector) {
    return new AVPublisherManager_Factory(membersInjector);
  }
}
