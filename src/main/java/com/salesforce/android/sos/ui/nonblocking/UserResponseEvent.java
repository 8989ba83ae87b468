package com.salesforce.android.sos.ui.nonblocking;

/**
 * The user answered a decision halo.
 */
public class UserResponseEvent {
    private final boolean mAccepted;

    public UserResponseEvent(boolean accepted) {
        mAccepted = accepted;
    }

    public boolean isAccepted() {
        return mAccepted;
    }
}
