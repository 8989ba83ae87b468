/*
 * Creates a SessionControlThreeLayout with its no-argument constructor and injects its button
 * providers, returning a new layout from each get().
 */
package com.salesforce.android.sos.ui.nonblocking.views;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class SessionControlThreeLayout_Factory implements Factory<SessionControlThreeLayout> {
  private final MembersInjector<SessionControlThreeLayout> membersInjector;

  public SessionControlThreeLayout_Factory(MembersInjector<SessionControlThreeLayout> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public SessionControlThreeLayout get() {
    // The button providers stay null until injectMembers below runs, so buildLayout cannot run on
    // this object before then.
    SessionControlThreeLayout layout = new SessionControlThreeLayout();
    membersInjector.injectMembers(layout);
    return layout;
  }

  public static Factory<SessionControlThreeLayout> create(
      MembersInjector<SessionControlThreeLayout> membersInjector) {
    return new SessionControlThreeLayout_Factory(membersInjector);
  }
}
