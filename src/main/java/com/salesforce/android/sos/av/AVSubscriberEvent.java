/*
 * Events that pair an AV subscriber with what happened to it. The base class answers isConnected
 * with false, and only Connected overrides it to true, so Disconnected and Error both report
 * false. Error also carries the engine's error object.
 */
package com.salesforce.android.sos.av;

import com.salesforce.android.sos.provider.AVSubscriber;
import com.opentok.android.OpentokError;

/**
 * Posted by the subscriber listener: the agent's stream is received only while connected.
 */
public class AVSubscriberEvent {
    private final AVSubscriber mSubscriber;

    public AVSubscriberEvent(AVSubscriber subscriber) {
        mSubscriber = subscriber;
    }

    public AVSubscriber getSubscriber() {
        return mSubscriber;
    }

    public boolean isConnected() {
        return false;
    }

    public static class Connected extends AVSubscriberEvent {

        public Connected(AVSubscriber subscriber) {
            super(subscriber);
        }

        @Override
        public boolean isConnected() {
            return true;
        }
    }

    public static class Disconnected extends AVSubscriberEvent {

        public Disconnected(AVSubscriber subscriber) {
            super(subscriber);
        }
    }

    /**
     * Outside this class, an unqualified Error means java.lang.Error, so refer to this type
     * qualified or by import.
     */
    public static class Error extends AVSubscriberEvent {
        private final OpentokError mError;

        public Error(AVSubscriber subscriber, OpentokError error) {
            super(subscriber);
            mError = error;
        }

        public OpentokError getError() {
            return mError;
        }
    }
}
