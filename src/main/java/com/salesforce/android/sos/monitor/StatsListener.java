/*
 * Acts as the single stats listener that a subscriber holds. It passes each video or audio
 * callback, unchanged, to every listener registered for that kind, in the order they were added.
 * Registration and dispatch may overlap.
 */
package com.salesforce.android.sos.monitor;

import com.salesforce.android.sos.provider.AVSubscriber;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Passes a subscriber's video and audio stats on to every listener added.
 */
class StatsListener implements AVSubscriber.VideoStatsListener, AVSubscriber.AudioStatsListener {

    /**
     * Copy-on-write lists let a listener be added while a dispatch loop runs. The loop walks a
     * snapshot, so it does not throw, and it does not call the new listener until the next
     * callback.
     */
    private final List<AVSubscriber.VideoStatsListener> mVideoListeners = new CopyOnWriteArrayList<>();
    private final List<AVSubscriber.AudioStatsListener> mAudioListeners = new CopyOnWriteArrayList<>();

    StatsListener() {
    }

    /**
     * Returns this so adds can be chained. Nothing removes duplicates, so a listener added twice
     * is called twice per callback.
     */
    StatsListener addVideoListener(AVSubscriber.VideoStatsListener listener) {
        mVideoListeners.add(listener);
        return this;
    }

    StatsListener addAudioListener(AVSubscriber.AudioStatsListener listener) {
        mAudioListeners.add(listener);
        return this;
    }

    @Override
    public void onVideoStats(AVSubscriber subscriber, double timestamp, int packetsReceived, int packetsLost, int bytesReceived) {
        for (AVSubscriber.VideoStatsListener listener : mVideoListeners) {
            listener.onVideoStats(subscriber, timestamp, packetsReceived, packetsLost, bytesReceived);
        }
    }

    @Override
    public void onAudioStats(AVSubscriber subscriber, double timestamp, int packetsReceived, int packetsLost, int bytesReceived) {
        for (AVSubscriber.AudioStatsListener listener : mAudioListeners) {
            listener.onAudioStats(subscriber, timestamp, packetsReceived, packetsLost, bytesReceived);
        }
    }
}
