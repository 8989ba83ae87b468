package com.salesforce.android.sos.ui.nonblocking.views;

import h.b.a;

public final class CancelSessionLayout_Factory implements a<CancelSessionLayout> {
  private final h.a<CancelSessionLayout> membersInjector;

  public CancelSessionLayout_Factory(h.a<CancelSessionLayout> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public CancelSessionLayout get() {
    // The button provider is null until the next line injects it, so no layout can be built before
    // then.
    CancelSessionLayout instance = new CancelSessionLayout();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static a<CancelSessionLayout> create(h.a<CancelSessionLayout> membersInjector) {
    return new CancelSessionLayout_Factory(membersInjector);
  }
}
