package com.salesforce.android.sos.client;

/**
 * The states of the session with the live agent server.
 */
public enum ClientState {
    Disconnected,
    Creating,
    Created,
    Established,
    Ending,
    Ended,
    NoAgent;

    /** A session was asked for and not yet ended. */
    public boolean isStartedSession() {
        return this == Creating || this == Created || this == Established;
    }

    /** The server holds the session and answers on it. */
    public boolean isLivingSession() {
        return this == Created || this == Established;
    }

    /** Nothing more comes from the server. */
    public boolean isEndState() {
        return this == Disconnected || this == Ended || this == NoAgent;
    }
}
