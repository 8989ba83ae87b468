/*
 * Produces a new PausedSessionLayout on each get by calling its no-argument constructor and then
 * injecting the two button providers. The buttons themselves are only obtained later, when
 * buildLayout runs during setup.
 */
package com.salesforce.android.sos.ui.nonblocking.views;

import dagger.MembersInjector;

import dagger.internal.Factory;

public final class PausedSessionLayout_Factory implements Factory<PausedSessionLayout> {
  private final MembersInjector<PausedSessionLayout> membersInjector;

  public PausedSessionLayout_Factory(MembersInjector<PausedSessionLayout> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public PausedSessionLayout get() {
    PausedSessionLayout instance = new PausedSessionLayout();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<PausedSessionLayout> create(
      MembersInjector<PausedSessionLayout> membersInjector) {
    return new PausedSessionLayout_Factory(membersInjector);
  }
}
