package com.salesforce.android.sos.client;

/**
 * What the server tells of a session.
 */
public interface SessionInfo {
    String getSessionId();

    boolean isSessionRecordingEnabled();
}
