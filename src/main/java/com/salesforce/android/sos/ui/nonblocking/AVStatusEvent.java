package com.salesforce.android.sos.ui.nonblocking;

/**
 * Audio (media 0) or video (media 1) of the agent was turned on or off.
 */
public class AVStatusEvent {
    private final int mMedia;
    private final boolean mEnabled;

    public AVStatusEvent(int media, boolean enabled) {
        mMedia = media;
        mEnabled = enabled;
    }

    public int getMedia() {
        return mMedia;
    }

    public boolean isEnabled() {
        return mEnabled;
    }
}
