package com.salesforce.android.sos.api;

/**
 * Agent availability as polled from the live agent server.
 */
public final class SosAvailability {

    private SosAvailability() {
    }

    public enum Status {
        UNKNOWN,
        AVAILABLE,
        UNAVAILABLE
    }

    public interface Listener {
        void onSosAvailabilityChange(Status status);
    }
}
