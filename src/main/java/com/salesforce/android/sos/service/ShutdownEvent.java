package com.salesforce.android.sos.service;

import com.salesforce.android.sos.api.SosEndReason;

/**
 * The session has ended and the service shuts down.
 */
public class ShutdownEvent {
    private final SosEndReason mReason;

    public ShutdownEvent(SosEndReason reason) {
        mReason = reason;
    }

    public SosEndReason getReason() {
        return mReason;
    }
}
