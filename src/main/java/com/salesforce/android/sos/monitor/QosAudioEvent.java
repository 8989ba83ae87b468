package com.salesforce.android.sos.monitor;

/**
 * What the agent's audio received and lost since the last stats, for the application.
 */
public class QosAudioEvent {
    private final BaseQosStats mStats;

    QosAudioEvent(BaseQosStats stats) {
        mStats = stats;
    }

    public int getPacketsReceived() {
        return mStats.getPacketsReceived();
    }

    public int getPacketsLost() {
        return mStats.getPacketsLost();
    }
}
