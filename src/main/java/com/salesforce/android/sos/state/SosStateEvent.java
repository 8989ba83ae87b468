/*
 * Carries a session state change with its new and previous values; ServiceNotificationManager
 * reads getState to choose the notification text.
 */
package com.salesforce.android.sos.state;

import com.salesforce.android.sos.api.SosState;

/**
 * The public session state changed.
 */
public class SosStateEvent {
    private final SosState mState;
    private final SosState mPreviousState;

    public SosStateEvent(SosState state, SosState previousState) {
        mState = state;
        mPreviousState = previousState;
    }

    public SosState getState() {
        return mState;
    }

    public SosState getPreviousState() {
        return mPreviousState;
    }
}
