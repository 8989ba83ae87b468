/*
 * Copies the packet loss ratio, the bandwidth and a pass flag from a connection strength snapshot
 * into a fixed result, which is then read through NetworkCheck.Statistics.
 */
package com.salesforce.android.sos.networkcheck.opentok;

import com.salesforce.android.sos.monitor.ConnectionStrength;
import com.salesforce.android.sos.networkcheck.NetworkCheck;

/**
 * What the network check measured on the video connection; it passes on a good connection.
 */
class OpenTokTestStatistics implements NetworkCheck.Statistics {
    private final double mPacketLoss;
    private final double mBandwidth;
    private final boolean mPassed;

    /**
     * Private, so results are built only through create.
     */
    private OpenTokTestStatistics(double packetLoss, double bandwidth, boolean passed) {
        mPacketLoss = packetLoss;
        mBandwidth = bandwidth;
        mPassed = passed;
    }

    static OpenTokTestStatistics create(ConnectionStrength.Snapshot snapshot) {
        // Passes only when the snapshot's strength is exactly 1. Any other strength value fails.
        return new OpenTokTestStatistics(snapshot.getPacketLossRatio(), snapshot.getBandwidth(), snapshot.getStrength() == 1);
    }

    @Override
    public double getPacketLoss() {
        return mPacketLoss;
    }

    @Override
    public double getBandwidth() {
        return mBandwidth;
    }

    @Override
    public boolean passed() {
        return mPassed;
    }
}
