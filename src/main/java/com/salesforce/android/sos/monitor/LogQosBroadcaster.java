package com.salesforce.android.sos.monitor;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

/**
 * Turns cumulative QoS stats into per-interval differences and posts them on the bus
 */
/* package */ class LogQosBroadcaster {

    @Inject EventBus mBus;

    @Inject
    LogQosBroadcaster() {
    }

    /**
     * Audio and video keep separate snapshots so their differences never mix. Null means that
     * stream has no baseline yet.
     */
    private BaseQosStats mLastAudioStats = null;
    private BaseQosStats mLastVideoStats = null;

    // Stream type 0 is audio, anything else is video
    private BaseQosStats getLastStats(int streamType) {
        return streamType == 0 ? mLastAudioStats : mLastVideoStats;
    }

    private void setLastStats(int streamType, BaseQosStats stats) {
        if (streamType == 0) {
            mLastAudioStats = stats;
        } else {
            mLastVideoStats = stats;
        }
    }

    /* package */ void handleNewStats(int streamType, double timestamp, int packetsReceived, int packetsLost, int bytesReceived) {

        BaseQosStats stats;
        BaseQosStats lastStats = getLastStats(streamType);

        // The first sample of a stream only becomes the baseline. Nothing is posted until a second
        // sample gives a difference.
        if (lastStats == null) {
            stats = new BaseQosStats(null, timestamp, packetsReceived, packetsLost, bytesReceived);
            setLastStats(streamType, stats);
            return;
        }

        // Counters are cumulative, so the post carries deltas. For example, 100 then 150 packets
        // received posts 50, and a later drop to 20 posts 0 instead of -130. The interval is cast
        // to int, so timestamps 1000.0 and 2500.7 give 1500.
        stats = new BaseQosStats(null, timestamp, packetsReceived, packetsLost, bytesReceived);

        // Calculate the current reporting interval
        int interval = (int) (timestamp - lastStats.getTimestamp());

        // Calculate the difference from the last snapshot
        BaseQosStats diff = stats.subtract(lastStats);

        // The new sample replaces the baseline before posting, so the next call diffs against this
        // one.
        setLastStats(streamType, stats);

        // Report the difference
        mBus.post(new QosEvent(streamType,
                // Send 0 instead of a negative difference
                Math.max(0, diff.getPacketsReceived()),
                Math.max(0, diff.getPacketsLost()),
                Math.max(0, diff.getBytesReceived()),
                interval));
    }

    /**
     * After this, the next sample of each stream is again taken only as a baseline.
     */
    public void reset() {
        mLastAudioStats = mLastVideoStats = null;
    }
}
