/*
 * Records four byte counters as an event: cumulative and per-session totals, each for bytes sent
 * and bytes received. Gson serializes them under the rx and tx keys.
 */
package com.salesforce.android.sos.logging.event;

import com.google.gson.annotations.SerializedName;

import f.o.a.a.a.c.a;
import f.o.a.a.a.c.e.b;

/**
 * Network Data event
 */

@a(groupId = "dataEvents")
public class DataEvent extends b {

    @SerializedName("cumulativeRx")
    final long mCumulativeBytesReceived;
    @SerializedName("cumulativeTx")
    final long mCumulativeBytesSent;
    @SerializedName("sessionTx")
    final long mSessionBytesSent;
    @SerializedName("sessionRx")
    final long mSessionBytesReceived;

    /**
     * The parameters put sent before received in each pair, which is the opposite of the field
     * order above, so callers must follow the parameter order.
     */
    public DataEvent(final String sessionId, long cumulativeBytesSent,
                     long cumulativeBytesReceived, long sessionBytesSent, long sessionBytesReceived) {
        super("sos", sessionId);

        // Negative inputs are clamped to zero, so no stored counter is ever negative. For example,
        // a sessionBytesSent of -1 is stored as 0, while 0 and positive values are kept unchanged.
        mCumulativeBytesSent = Math.max(0L, cumulativeBytesSent);
        mCumulativeBytesReceived = Math.max(0L, cumulativeBytesReceived);
        mSessionBytesSent = Math.max(0L, sessionBytesSent);
        mSessionBytesReceived = Math.max(0L, sessionBytesReceived);
    }

    public Long getCumulativeBytesReceived() {
        return mCumulativeBytesReceived;
    }

    public Long getCumulativeBytesSent() {
        return mCumulativeBytesSent;
    }

    public Long getSessionBytesReceived() {
        return mSessionBytesReceived;
    }

    public Long getSessionBytesSent() {
        return mSessionBytesSent;
    }

}
