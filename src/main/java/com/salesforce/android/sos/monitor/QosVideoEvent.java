package com.salesforce.android.sos.monitor;

import com.salesforce.android.sos.util.Size;

/**
 * What the agent's video received and lost since the last stats, with its frame size.
 */
public class QosVideoEvent {
    private final Size mSize;
    private final BaseQosStats mStats;

    QosVideoEvent(Size size, BaseQosStats stats) {
        mSize = size;
        mStats = stats;
    }

    public Size getSize() {
        return mSize;
    }

    public int getPacketsReceived() {
        return mStats.getPacketsReceived();
    }

    public int getPacketsLost() {
        return mStats.getPacketsLost();
    }
}
