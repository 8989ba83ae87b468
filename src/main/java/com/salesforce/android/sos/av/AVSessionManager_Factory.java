package com.salesforce.android.sos.av;

import h.b.a;

public final class AVSessionManager_Factory implements a<AVSessionManager> {
  private final h.a<AVSessionManager> membersInjector;

  public AVSessionManager_Factory(h.a<AVSessionManager> membersInjector) {
    this.membersInjector = membersInjector;
  }

  /**
   * Each call builds a new AVSessionManager and fills its injected fields through membersInjector
   * before returning it.
   */
  @Override
  public AVSessionManager get() {
    AVSessionManager instance = new AVSessionManager();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static a<AVSessionManager> create(h.a<AVSessionManager> membersInjector) {
    return new AVSessionManager_Factory(membersInjector);
  }
}
