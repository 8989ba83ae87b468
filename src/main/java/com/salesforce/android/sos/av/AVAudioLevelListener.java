package com.salesforce.android.sos.av;

import com.salesforce.android.sos.provider.AVSubscriber;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

/**
 * This class is responsible for receiving AV Audio Level notifications and then posting a
 * throttled {@link AVAudioLevelEvent} to the Event Bus.
 */
public class AVAudioLevelListener implements AVSubscriber.AudioLevelListener {

    /**
     * Must be set before the first onAudioLevelUpdated call, which uses it without a null check.
     */
    @Inject
    EventBus mBus;

    private float mCurrAudioLevel = 0.0f;

    private float mNumSamples = 0.0f;

    private long mLastSampleTime = 0;

    private static final int AUDIO_LEVEL_INTERVAL = 250;

    @Inject
    AVAudioLevelListener() {}

    /**
     * Keeps a running mean of every level received since the last emit. For example, levels 0.2
     * then 0.4 give mCurrAudioLevel 0.3 with mNumSamples 2.
     */
    @Override
    public void onAudioLevelUpdated(AVSubscriber AVSubscriber, float avgAudioLevel) {
        // Calculate the Rolling Average
        mCurrAudioLevel = (mCurrAudioLevel * mNumSamples + avgAudioLevel) / (mNumSamples + 1);
        mNumSamples++;

        long now = System.currentTimeMillis();
        // The check is strictly greater, so a sample exactly 250 ms after the last emit is held
        // back. The first call emits because mLastSampleTime starts at 0.
        if (now > mLastSampleTime + AUDIO_LEVEL_INTERVAL) {
            // Throttle the Event down to at most one per interval
            mBus.post(new AVAudioLevelEvent(AVSubscriber, mCurrAudioLevel));
            // Reset our Samples
            mLastSampleTime = now;
            // With the count at zero, the next average is weighted only by its own sample.
            mNumSamples = 0;
            mCurrAudioLevel = 0;
        }
    }
}
