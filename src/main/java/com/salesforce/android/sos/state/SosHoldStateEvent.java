/*
 * Carries a hold-state change with both the new and the previous state, so subscribers can react
 * to a particular transition without tracking the earlier state themselves.
 */
package com.salesforce.android.sos.state;

import com.salesforce.android.sos.api.SosHoldState;

/**
 * The hold state changed.
 */
public class SosHoldStateEvent {
    private final SosHoldState mHoldState;
    private final SosHoldState mPreviousHoldState;

    public SosHoldStateEvent(SosHoldState holdState, SosHoldState previousHoldState) {
        mHoldState = holdState;
        mPreviousHoldState = previousHoldState;
    }

    public SosHoldState getHoldState() {
        return mHoldState;
    }

    public SosHoldState getPreviousHoldState() {
        return mPreviousHoldState;
    }
}
