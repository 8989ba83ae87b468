/*
 * Pairs a connection strength snapshot with the newEvent flag chosen by whoever posts it. Both are
 * fixed at construction and are only read afterwards.
 */
package com.salesforce.android.sos.monitor;

/**
 * The strength of the video connection.
 */
public class ConnectionStrengthEvent {
    private final ConnectionStrength.Snapshot mSnapshot;
    private final boolean mNewEvent;

    public ConnectionStrengthEvent(ConnectionStrength.Snapshot snapshot, boolean newEvent) {
        mSnapshot = snapshot;
        mNewEvent = newEvent;
    }

    public ConnectionStrength.Snapshot getSnapshot() {
        return mSnapshot;
    }

    public boolean isNewEvent() {
        return mNewEvent;
    }
}
