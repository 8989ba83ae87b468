package com.salesforce.android.sos.api;

/**
 * Hears the life of a session.
 */
public interface SosListener {
    void onSessionCreated();

    void onSessionStateChange(SosState oldState, SosState newState);

    void onSessionEnded(SosEndReason reason);
}
