/*
 * Turns cumulative audio and video receive statistics into per-interval deltas and posts them on
 * the injected EventBus as QosAudioEvent or QosVideoEvent. Audio and video each keep their own
 * previous sample, so the first sample of each stream only sets the baseline and posts nothing.
 * reset clears both baselines, so the next sample of each stream starts over without posting.
 */
package com.salesforce.android.sos.monitor;

import com.salesforce.android.sos.api.Sos;
import com.salesforce.android.sos.util.Size;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

class AppQosBroadcaster {

    @Inject EventBus mBus;

    BaseQosStats mPreviousAudioStats;
    BaseQosStats mPreviousVideoStats;

    @Inject
    AppQosBroadcaster() {}

    public void reset() {
        mPreviousAudioStats = null;
        mPreviousVideoStats = null;
    }

    public void handleAudioStats(double timeStamp, int packetsLost, int packetsReceived, int jitter) {
        BaseQosStats newStats = new BaseQosStats(Sos.getId(), timeStamp, packetsReceived, packetsLost, jitter);
        if (mPreviousAudioStats == null) {
            // set the previous audio stats and wait for the next update to calculate deltas
            mPreviousAudioStats = newStats;
            return;
        }

        // The delta comes from BaseQosStats.subtract applied to the previous sample, so the event
        // covers only the span since the last call.
        BaseQosStats deltaStats = newStats.subtract(mPreviousAudioStats);
        mBus.post(new QosAudioEvent(deltaStats));
        mPreviousAudioStats = newStats;
    }

    public void handleVideoStats(Size size, double timeStamp, int packetsLost, int packetsReceived, int jitter) {
        BaseQosStats newStats = new BaseQosStats(Sos.getId(), timeStamp, packetsReceived, packetsLost, jitter);
        if (mPreviousVideoStats == null) {
            // set the previous video stats and wait for the next update to calculate deltas
            mPreviousVideoStats = newStats;
            return;
        }

        BaseQosStats deltaStats = newStats.subtract(mPreviousVideoStats);
        mBus.post(new QosVideoEvent(size, deltaStats));
        // The baseline moves only after posting, so consecutive events cover back-to-back
        // intervals with no gap or overlap.
        mPreviousVideoStats = newStats;
    }
}
