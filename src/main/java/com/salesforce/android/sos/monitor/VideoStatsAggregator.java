/*
 * Keeps the last five samples in parallel ring-buffer arrays that share one write index. Each
 * unpaused sample is stored and then compared with the oldest non-empty sample in the window. A
 * slot whose timestamp is zero counts as empty, which is how pausing and reset mark slots. Nothing
 * is reported until a listener is set.
 */
package com.salesforce.android.sos.monitor;

import com.salesforce.android.sos.provider.AVSubscriber;

import f.o.a.a.a.e.f.a;
import f.o.a.a.a.e.f.c_2;

import javax.inject.Inject;

/**
 * Buffers periodic QoS stats samples. Calculates and reports throughput and packet loss stats after each sample
 */
/* package */ class VideoStatsAggregator implements AVSubscriber.VideoStatsListener {

    interface Listener {
        void onStatsUpdate(float packetLoss, float throughput, int samples);
    }

    private static final a log = c_2.c(VideoStatsAggregator.class);

    private static final int WINDOW_SIZE = 5;  //sample size for which recent stats are calculated

    private final double[] mTimestamps = new double[WINDOW_SIZE];
    private final int[] mPacketsReceived = new int[WINDOW_SIZE];
    private final int[] mPacketsLost = new int[WINDOW_SIZE];
    private final int[] mBytesReceived = new int[WINDOW_SIZE];

    /**
     * Slot that the next sample is written to. calculateStats runs before the index advances, so
     * during that call it points at the newest sample.
     */
    private int mIndex = 0;

    private boolean mPaused = false;
    private Listener mListener;

    @Inject
    VideoStatsAggregator() {}

    @Override
    public void onVideoStats(AVSubscriber subscriber, double timestamp, int packetsReceived, int packetsLost, int bytesReceived) {
        log.h("onVideoStats timestamp {} packetsReceived {} packetsLost {} bytesReceived {}",
                timestamp, packetsReceived, packetsLost, bytesReceived);

        // While paused the slot is zeroed rather than skipped, so the paused sample counts as
        // empty and no report is made.
        if (mPaused) {
            mTimestamps[mIndex] = 0;
            mPacketsReceived[mIndex] = 0;
            mPacketsLost[mIndex] = 0;
            mBytesReceived[mIndex] = 0;
        } else {
            mTimestamps[mIndex] = timestamp;
            mPacketsReceived[mIndex] = packetsReceived;
            mPacketsLost[mIndex] = packetsLost;
            mBytesReceived[mIndex] = bytesReceived;

            calculateStats();
        }

        // Wraps around (4 becomes 0), so the next sample overwrites the oldest slot.
        mIndex = (mIndex + 1) % VideoStatsAggregator.WINDOW_SIZE;
    }

    /**
     * Calculates and reports throughput and packet loss stats
     */
    private void calculateStats() {
        if (mListener == null) {
            return;
        }

        // Find the oldest non-empty sample in the window
        int start = (mIndex + 1) % WINDOW_SIZE;
        // Empty slots are skipped, and the search stops at mIndex at the latest. Example: with
        // samples in slots 0 and 1 and mIndex 1, start moves 2, 3, 4, 0, and count is (1 - 0 + 5)
        // % 5 + 1 = 2.
        while (mTimestamps[start] == 0 && start != mIndex) {
            start = (start+1) % WINDOW_SIZE;
        }
        int count = (mIndex - start + WINDOW_SIZE) % WINDOW_SIZE + 1;
        if (count < 2) {
            // At least two samples are needed to compute a difference
            return;
        }

        int packetsLost = mPacketsLost[mIndex] - mPacketsLost[start];
        int packetsReceived = mPacketsReceived[mIndex] - mPacketsReceived[start];

        // Loss is lost packets over all packets between the two samples: 5 lost and 95 received
        // gives 0.05. For throughput, 50000 bytes over a timestamp gap of 2000 gives 50000 / 2000
        // * 8 * 1000 = 200000.
        float packetLoss = packetsLost == 0 ? 0f : packetsLost / (float) (packetsLost + packetsReceived);
        float throughput = (mBytesReceived[mIndex] - mBytesReceived[start]) / (float) (mTimestamps[mIndex] - mTimestamps[start]) * 8 * 1000; // bps

        log.h("Calculated throughput {} packetLoss {}", throughput, packetLoss);
        mListener.onStatsUpdate(packetLoss, throughput, count);
    }

    /**
     * Marks every slot empty, so two new samples are needed before the listener hears anything
     * again; the pause flag and the listener are kept.
     */
    void reset() {
        for (int i = 0; i < WINDOW_SIZE; i++) {
            mTimestamps[i] = 0;
            mBytesReceived[i] = 0;
            mPacketsLost[i] = 0;
            mPacketsReceived[i] = 0;
        }
        mIndex = 0;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void setPaused(boolean paused) {
        mPaused = paused;
    }

}
