/*
 * Carries four byte counts to bus subscribers, the totals since boot and the counts for the
 * current session, each split into sent and received. The values are stored as given, with no
 * check on how they relate to each other.
 */
package com.salesforce.android.sos.state;

/**
 * Bytes sent and received by the application, since boot and in this session.
 */
public class DataUsageEvent {
    private final long mBytesSent;
    private final long mBytesReceived;
    private final long mSessionBytesSent;
    private final long mSessionBytesReceived;

    public DataUsageEvent(long bytesSent, long bytesReceived, long sessionBytesSent, long sessionBytesReceived) {
        mBytesSent = bytesSent;
        mBytesReceived = bytesReceived;
        mSessionBytesSent = sessionBytesSent;
        mSessionBytesReceived = sessionBytesReceived;
    }

    public long getBytesSent() {
        return mBytesSent;
    }

    public long getBytesReceived() {
        return mBytesReceived;
    }

    public long getSessionBytesSent() {
        return mSessionBytesSent;
    }

    public long getSessionBytesReceived() {
        return mSessionBytesReceived;
    }
}
