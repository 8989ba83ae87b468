package com.salesforce.android.sos.ui.nonblocking.views;

import h.b.a;

public final class PausedSessionLayout_Factory implements a<PausedSessionLayout> {
  private final h.a<PausedSessionLayout> membersInjector;

  public PausedSessionLayout_Factory(h.a<PausedSessionLayout> membersInjector) {
    this.membersInjector = membersInjector;
  }

  /**
   * Each call returns a new layout with its button providers injected.
   */
  @Override
  public PausedSessionLayout get() {
    PausedSessionLayout instance = new PausedSessionLayout();
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Only the members injector is held; the layout has no constructor arguments.
   */
  public static a<PausedSessionLayout> create(
      h.a<PausedSessionLayout> membersInjector) {
    return new PausedSessionLayout_Factory(membersInjector);
  }
}
