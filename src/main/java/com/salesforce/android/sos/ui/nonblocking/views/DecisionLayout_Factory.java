/*
 * Returns a newly constructed DecisionLayout from each get call after running the members injector
 * on it, so its injected button providers are in place before buildLayout uses them.
 */
package com.salesforce.android.sos.ui.nonblocking.views;

import dagger.MembersInjector;

import dagger.internal.Factory;

public final class DecisionLayout_Factory implements Factory<DecisionLayout> {
  private final MembersInjector<DecisionLayout> membersInjector;

  public DecisionLayout_Factory(MembersInjector<DecisionLayout> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public DecisionLayout get() {
    DecisionLayout instance = new DecisionLayout();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<DecisionLayout> create(MembersInjector<DecisionLayout> membersInjector) {
    return new DecisionLayout_Factory(membersInjector);
  }
}
