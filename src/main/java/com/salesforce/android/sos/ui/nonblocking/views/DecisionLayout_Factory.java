package com.salesforce.android.sos.ui.nonblocking.views;

import h.b.a;

public final class DecisionLayout_Factory implements a<DecisionLayout> {
  private final h.a<DecisionLayout> membersInjector;

  public DecisionLayout_Factory(h.a<DecisionLayout> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public DecisionLayout get() {
    // Both button providers stay unset until the next line injects them, so a layout cannot be
    // built before get() returns.
    DecisionLayout instance = new DecisionLayout();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static a<DecisionLayout> create(h.a<DecisionLayout> membersInjector) {
    return new DecisionLayout_Factory(membersInjector);
  }
}
