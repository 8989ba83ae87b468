/*
 * Abstract base for the two reconnection steps of an AV session. Reconnecting answers false and
 * Reconnected answers true to isSessionReconnected, so a handler can branch on that flag alone.
 */
package com.salesforce.android.sos.av;

import com.salesforce.android.sos.provider.AVSession;

/**
 * Posted while the AV session reconnects, and once it has.
 */
public abstract class AVReconnectionEvent {
    private final AVSession mSession;

    public AVReconnectionEvent(AVSession session) {
        mSession = session;
    }

    public AVSession getSession() {
        return mSession;
    }

    /**
     * Abstract, so every subclass must answer and the base cannot be created on its own.
     */
    public abstract boolean isSessionReconnected();

    public static class Reconnecting extends AVReconnectionEvent {

        public Reconnecting(AVSession session) {
            super(session);
        }

        @Override
        public boolean isSessionReconnected() {
            return false;
        }
    }

    public static class Reconnected extends AVReconnectionEvent {

        public Reconnected(AVSession session) {
            super(session);
        }

        @Override
        public boolean isSessionReconnected() {
            return true;
        }
    }
}
