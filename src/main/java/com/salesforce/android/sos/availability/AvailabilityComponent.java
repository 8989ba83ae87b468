package com.salesforce.android.sos.availability;

/**
 * The graph that builds the availability poller.
 */
public interface AvailabilityComponent {
    AvailabilityPoller getPoller();
}
