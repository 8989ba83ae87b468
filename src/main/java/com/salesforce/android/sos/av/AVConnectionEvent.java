/*
 * Immutable events about the agent's connection to the AV session. The base holds the session and
 * connection and reports isConnected true, which Created and Reconnected keep; Destroyed and
 * TimedOut override it to false and add a timeout value. A handler can test isConnected on the
 * base type instead of checking each subclass.
 */
package com.salesforce.android.sos.av;

import com.salesforce.android.sos.provider.AVSession;
import com.salesforce.android.sos.provider.AVConnection;

/**
 * Posted when the agent's connection to the AV session comes, comes back, goes or times out.
 */
public class AVConnectionEvent {
    private final AVSession mSession;
    private final AVConnection mConnection;

    public AVConnectionEvent(AVSession session, AVConnection connection) {
        mSession = session;
        mConnection = connection;
    }

    public AVSession getSession() {
        return mSession;
    }

    public AVConnection getConnection() {
        return mConnection;
    }

    /**
     * The default true covers Created, Reconnected and a plain base instance.
     */
    public boolean isConnected() {
        return true;
    }

    public static class Created extends AVConnectionEvent {

        public Created(AVSession session, AVConnection connection) {
            super(session, connection);
        }
    }

    public static class Reconnected extends AVConnectionEvent {

        public Reconnected(AVSession session, AVConnection connection) {
            super(session, connection);
        }
    }

    public static class Destroyed extends AVConnectionEvent {
        private final long mTimeout;

        /**
         * The timeout is stored as given; nothing here checks its range.
         */
        public Destroyed(AVSession session, AVConnection connection, long timeout) {
            super(session, connection);
            mTimeout = timeout;
        }

        public long getTimeout() {
            return mTimeout;
        }

        @Override
        public boolean isConnected() {
            return false;
        }
    }

    public static class TimedOut extends AVConnectionEvent {
        private final long mTimeout;

        public TimedOut(AVSession session, AVConnection connection, long timeout) {
            super(session, connection);
            mTimeout = timeout;
        }

        public long getTimeout() {
            return mTimeout;
        }

        @Override
        public boolean isConnected() {
            return false;
        }
    }
}
