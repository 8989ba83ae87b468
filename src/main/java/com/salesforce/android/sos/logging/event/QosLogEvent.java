/*
 * Holds one quality-of-service sample for a media stream as an event. It stores the packets
 * received and lost, the bytes received and a time span in milliseconds, all serialized by Gson.
 */
package com.salesforce.android.sos.logging.event;

import com.google.gson.annotations.SerializedName;

import f.o.a.a.a.c.a;
import f.o.a.a.a.c.e.b;

/**
 * Quality of Service Log
 */
@a(groupId = "qualityOfServiceEvents")
public class QosLogEvent extends b {

    @SerializedName("media")
    final String mMedia;
    @SerializedName("packetsReceived")
    final int mPacketsReceived;
    @SerializedName("packetsLost")
    final int mPacketsLost;
    @SerializedName("bytesReceived")
    final int mBytesReceived;
    @SerializedName("timeSpan")
    final int mTimeSpanInMs;

    /**
     * All values are stored exactly as given, with no clamping or validation, so negative counts
     * would be logged as they are.
     */
    public QosLogEvent(String sessionId, String media, int packetsReceived, int packetsLost,
                       int bytesReceived, int timeSpanInMs) {
        super("sos", sessionId);
        mMedia = media;
        mPacketsReceived = packetsReceived;
        mPacketsLost = packetsLost;
        mBytesReceived = bytesReceived;
        mTimeSpanInMs = timeSpanInMs;
    }

    /**
     * The getters box the int fields, so they never return null.
     */
    public Integer getBytesReceived() {
        return mBytesReceived;
    }

    public String getMedia() {
        return mMedia;
    }

    public Integer getPacketsLost() {
        return mPacketsLost;
    }

    public Integer getPacketsReceived() {
        return mPacketsReceived;
    }

    public Integer getTimeSpanInMs() {
        return mTimeSpanInMs;
    }

    /**
     * Maps a numeric media type to text suitable for the media argument. A value of 0 gives
     * "audio", and every other value, such as 1 or -1, gives "video".
     */
    public static String mediaName(int mediaType) {
        return mediaType == 0 ? "audio" : "video";
    }
}
