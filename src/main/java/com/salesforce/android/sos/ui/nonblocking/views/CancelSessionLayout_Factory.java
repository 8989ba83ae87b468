/*
 * Builds a CancelSessionLayout on each get call with its empty constructor, then runs the members
 * injector so the returned instance already has the button provider field that buildLayout depends
 * on.
 */
package com.salesforce.android.sos.ui.nonblocking.views;

import dagger.MembersInjector;

import dagger.internal.Factory;

public final class CancelSessionLayout_Factory implements Factory<CancelSessionLayout> {
  private final MembersInjector<CancelSessionLayout> membersInjector;

  public CancelSessionLayout_Factory(MembersInjector<CancelSessionLayout> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public CancelSessionLayout get() {
    CancelSessionLayout instance = new CancelSessionLayout();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<CancelSessionLayout> create(MembersInjector<CancelSessionLayout> membersInjector) {
    return new CancelSessionLayout_Factory(membersInjector);
  }
}
