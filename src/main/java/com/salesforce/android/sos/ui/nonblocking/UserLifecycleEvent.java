/*
 * Immutable message pairing the new connection state with the one before it, both plain ints, so
 * receivers can compare them and react to a specific transition.
 */
package com.salesforce.android.sos.ui.nonblocking;

/**
 * The user's session moved to another connection state (see UserSession).
 */
public class UserLifecycleEvent {
    private final int mConnectionState;
    private final int mPreviousState;

    public UserLifecycleEvent(int connectionState, int previousState) {
        mConnectionState = connectionState;
        mPreviousState = previousState;
    }

    public int getConnectionState() {
        return mConnectionState;
    }

    public int getPreviousState() {
        return mPreviousState;
    }
}
