package com.salesforce.android.sos.client;

/**
 * Answers the latest session information, or null before the server has sent any.
 */
public interface SessionInfoSource {
    SessionInfo getSessionInfo();
}
