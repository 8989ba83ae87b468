package com.salesforce.android.sos.provider;

/**
 * One participant's connection to a video session.
 */
public interface AVConnection {
    String getConnectionId();
}
