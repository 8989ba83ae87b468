/*
 * Holds one fixed set of stream statistics: the media it covers, the packets and bytes received,
 * the packets lost, and the span in milliseconds that these counts cover. The constructor sets
 * every value once, and the getters only read them back.
 */
package com.salesforce.android.sos.monitor;

/**
 * What a media stream (0 audio, 1 video) received and lost over a time span, for the session log.
 */
public class QosEvent {
    private final int mMedia;
    private final int mPacketsReceived;
    private final int mPacketsLost;
    private final int mBytesReceived;
    private final int mTimeSpanInMs;

    public QosEvent(int media, int packetsReceived, int packetsLost, int bytesReceived, int timeSpanInMs) {
        mMedia = media;
        mPacketsReceived = packetsReceived;
        mPacketsLost = packetsLost;
        mBytesReceived = bytesReceived;
        mTimeSpanInMs = timeSpanInMs;
    }

    public int getMedia() {
        return mMedia;
    }

    public int getPacketsReceived() {
        return mPacketsReceived;
    }

    public int getPacketsLost() {
        return mPacketsLost;
    }

    public int getBytesReceived() {
        return mBytesReceived;
    }

    public int getTimeSpanInMs() {
        return mTimeSpanInMs;
    }
}
