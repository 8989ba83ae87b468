/*
 * Creates each AvailabilityPoller through its package-private no-argument constructor, then lets
 * the members injector fill the @Inject fields. Every get returns a new object, so any sharing
 * comes from caching outside this class, as AvailabilityPoller.getInstance does.
 */
package com.salesforce.android.sos.availability;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class AvailabilityPoller_Factory implements Factory<AvailabilityPoller> {
  private final MembersInjector<AvailabilityPoller> availabilityPollerMembersInjector;

  public AvailabilityPoller_Factory(
      MembersInjector<AvailabilityPoller> availabilityPollerMembersInjector) {
    this.availabilityPollerMembersInjector = availabilityPollerMembersInjector;
  }

  @Override
  public AvailabilityPoller get() {
    AvailabilityPoller poller = new AvailabilityPoller();
    availabilityPollerMembersInjector.injectMembers(poller);
    return poller;
  }

  public static Factory<AvailabilityPoller> create(
      MembersInjector<AvailabilityPoller> availabilityPollerMembersInjector) {
    return new AvailabilityPoller_Factory(availabilityPollerMembersInjector);
  }
}
