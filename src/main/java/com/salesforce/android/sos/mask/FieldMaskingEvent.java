package com.salesforce.android.sos.mask;

/**
 * True while a masked field is exposed to the agent.
 */
public class FieldMaskingEvent {
    private final boolean mExposed;

    public FieldMaskingEvent(boolean exposed) {
        mExposed = exposed;
    }

    public boolean isExposed() {
        return mExposed;
    }
}
