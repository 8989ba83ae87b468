/*
 * Holds one stream's cumulative receive totals at a timestamp. subtract turns two such readings
 * into the change between them.
 */
package com.salesforce.android.sos.monitor;

/**
 * Totals of a media stream at one time: packets received and lost, and bytes (or jitter).
 */
class BaseQosStats {
    private final String mSessionId;
    private final double mTimestamp;
    private final int mPacketsReceived;
    private final int mPacketsLost;
    private final int mBytesReceived;

    BaseQosStats(String sessionId, double timestamp, int packetsReceived, int packetsLost, int bytesReceived) {
        mSessionId = sessionId;
        mTimestamp = timestamp;
        mPacketsReceived = packetsReceived;
        mPacketsLost = packetsLost;
        mBytesReceived = bytesReceived;
    }

    String getSessionId() {
        return mSessionId;
    }

    double getTimestamp() {
        return mTimestamp;
    }

    int getPacketsReceived() {
        return mPacketsReceived;
    }

    int getPacketsLost() {
        return mPacketsLost;
    }

    int getBytesReceived() {
        return mBytesReceived;
    }

    /** What changed since the earlier totals. */
    BaseQosStats subtract(BaseQosStats earlier) {
        // Every number, the timestamp included, becomes a difference, and the timestamp turns into
        // elapsed time. For example, 100 packets at 10.0 and 160 at 12.0 give 60 packets over 2.0.
        // The later reading's session id is kept.
        return new BaseQosStats(mSessionId, mTimestamp - earlier.mTimestamp,
                mPacketsReceived - earlier.mPacketsReceived,
                mPacketsLost - earlier.mPacketsLost,
                mBytesReceived - earlier.mBytesReceived);
    }
}
