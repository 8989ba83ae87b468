/*
 * Abstract event for the agent's video turning on or off. It carries the subscriber and a reason
 * string, both stored without checks. Each concrete subclass answers isVideoEnabled with a fixed
 * value, so a listener can read the state without testing the subclass.
 */
package com.salesforce.android.sos.av;

import com.salesforce.android.sos.provider.AVSubscriber;

/**
 * Posted when the agent's video is turned on or off.
 */
public abstract class AVVideoEvent {
    private final AVSubscriber mSubscriber;
    private final String mReason;

    public AVVideoEvent(AVSubscriber subscriber, String reason) {
        mSubscriber = subscriber;
        mReason = reason;
    }

    public AVSubscriber getSubscriber() {
        return mSubscriber;
    }

    public String getReason() {
        return mReason;
    }

    /**
     * Enabled always answers true and Disabled always answers false.
     */
    public abstract boolean isVideoEnabled();

    public static class Enabled extends AVVideoEvent {

        public Enabled(AVSubscriber subscriber, String reason) {
            super(subscriber, reason);
        }

        @Override
        public boolean isVideoEnabled() {
            return true;
        }
    }

    public static class Disabled extends AVVideoEvent {

        public Disabled(AVSubscriber subscriber, String reason) {
            super(subscriber, reason);
        }

        @Override
        public boolean isVideoEnabled() {
            return false;
        }
    }
}
