package com.salesforce.android.sos.monitor;

/**
 * The measured strength of the video connection: 0 unknown or lost, 1 good, 2 poor.
 */
public interface ConnectionStrength {

    interface Snapshot {
        float getBandwidth();

        float getPacketLossRatio();

        int getStrength();
    }

    Snapshot getSnapshot();

    /** Forgets what was measured, to measure again. */
    void reset();
}
