package com.salesforce.android.sos.service;

import h.b.a;

/**
 * Creates an EndReasonTracker with its no-argument constructor and then injects its fields.
 */
public final class EndReasonTracker_Factory implements a<EndReasonTracker> {
  private final h.a<EndReasonTracker> membersInjector;

  public EndReasonTracker_Factory(h.a<EndReasonTracker> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public EndReasonTracker get() {
    EndReasonTracker tracker = new EndReasonTracker();
    membersInjector.injectMembers(tracker);
    return tracker;
  }

  public static a<EndReasonTracker> create(h.a<EndReasonTracker> membersInjector) {
    return new EndReasonTracker_Factory(membersInjector);
  }
}
