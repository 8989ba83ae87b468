/*
 * Immutable event pairing the agent's subscriber with one audio level; the constructor fixes both
 * and the getters only read them.
 */
package com.salesforce.android.sos.av;

import com.salesforce.android.sos.provider.AVSubscriber;

/**
 * The averaged audio level of the agent's stream.
 */
public class AVAudioLevelEvent {
    private final AVSubscriber mSubscriber;
    private final float mAudioLevel;

    public AVAudioLevelEvent(AVSubscriber subscriber, float audioLevel) {
        mSubscriber = subscriber;
        mAudioLevel = audioLevel;
    }

    public AVSubscriber getSubscriber() {
        return mSubscriber;
    }

    public float getAudioLevel() {
        return mAudioLevel;
    }
}
