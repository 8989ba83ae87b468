package com.salesforce.android.sos.api;

/**
 * Hears the network test that runs before an agent is asked for.
 */
public interface SosNetworkTestListener {
    void onNetworkTestStarted();

    void onNetworkTestProgress(int progress, int max);

    void onNetworkTestEnded(boolean success, boolean userStopped);
}
