/*
 * Immutable events about the AV session as a whole. The base reports isSessionConnected true,
 * StreamReceived and StreamDropped add the stream that arrived or left, and only Disconnected and
 * Error override the flag to false.
 */
package com.salesforce.android.sos.av;

import com.salesforce.android.sos.provider.AVSession;
import com.salesforce.android.sos.provider.AVStream;
import com.opentok.android.OpentokError;

/**
 * Posted by the AV session listener. Only a disconnect or an error means the session is gone.
 */
public class AVSessionEvent {
    private final AVSession mSession;

    public AVSessionEvent(AVSession session) {
        mSession = session;
    }

    public AVSession getSession() {
        return mSession;
    }

    /**
     * The default true also covers StreamDropped, so a dropped stream leaves the session counted
     * as connected.
     */
    public boolean isSessionConnected() {
        return true;
    }

    public static class Connected extends AVSessionEvent {

        public Connected(AVSession session) {
            super(session);
        }
    }

    public static class Disconnected extends AVSessionEvent {

        public Disconnected(AVSession session) {
            super(session);
        }

        @Override
        public boolean isSessionConnected() {
            return false;
        }
    }

    /**
     * Keeps the connected default while adding the stream that arrived.
     */
    public static class StreamReceived extends AVSessionEvent {
        private final AVStream mStream;

        public StreamReceived(AVSession session, AVStream stream) {
            super(session);
            mStream = stream;
        }

        public AVStream getStream() {
            return mStream;
        }
    }

    public static class StreamDropped extends AVSessionEvent {
        private final AVStream mStream;

        public StreamDropped(AVSession session, AVStream stream) {
            super(session);
            mStream = stream;
        }

        public AVStream getStream() {
            return mStream;
        }
    }

    /**
     * Inside this class the simple name Error means this nested class, not java.lang.Error.
     */
    public static class Error extends AVSessionEvent {
        private final OpentokError mError;

        public Error(AVSession session, OpentokError error) {
            super(session);
            mError = error;
        }

        /**
         * The OpentokError is kept as given, so a handler can read it after the session has gone.
         */
        public OpentokError getError() {
            return mError;
        }

        @Override
        public boolean isSessionConnected() {
            return false;
        }
    }
}
