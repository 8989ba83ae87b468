/*
 * Creates an EndReasonTracker with its no-argument constructor, then hands it to the members
 * injector, so each instance returned is new and already has its injected fields set.
 */
package com.salesforce.android.sos.service;

import dagger.MembersInjector;

import dagger.internal.Factory;

public final class EndReasonTracker_Factory implements Factory<EndReasonTracker> {
  private final MembersInjector<EndReasonTracker> membersInjector;

  public EndReasonTracker_Factory(MembersInjector<EndReasonTracker> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public EndReasonTracker get() {
    EndReasonTracker tracker = new EndReasonTracker();
    membersInjector.injectMembers(tracker);
    return tracker;
  }

  public static Factory<EndReasonTracker> create(MembersInjector<EndReasonTracker> membersInjector) {
    return new EndReasonTracker_Factory(membersInjector);
  }
}
