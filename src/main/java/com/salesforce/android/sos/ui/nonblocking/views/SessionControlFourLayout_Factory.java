/*
 * Creates a SessionControlFourLayout with its no-argument constructor and then injects its button
 * providers, producing a new layout on every get().
 */
package com.salesforce.android.sos.ui.nonblocking.views;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class SessionControlFourLayout_Factory implements Factory<SessionControlFourLayout> {
  private final MembersInjector<SessionControlFourLayout> membersInjector;

  public SessionControlFourLayout_Factory(MembersInjector<SessionControlFourLayout> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public SessionControlFourLayout get() {
    // The injected providers are null until the next line runs, so nothing that calls buildLayout
    // may run before it.
    SessionControlFourLayout layout = new SessionControlFourLayout();
    membersInjector.injectMembers(layout);
    return layout;
  }

  public static Factory<SessionControlFourLayout> create(
      MembersInjector<SessionControlFourLayout> membersInjector) {
    return new SessionControlFourLayout_Factory(membersInjector);
  }
}
