/*
 * Immutable message carrying one flag, fixed at construction and read back unchanged.
 */
package com.salesforce.android.sos.ui.nonblocking;

/**
 * Whether the session is recorded.
 */
public class RecordingEnabledEvent {
    private final boolean mEnabled;

    public RecordingEnabledEvent(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }
}
