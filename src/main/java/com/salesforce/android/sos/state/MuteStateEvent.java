/*
 * Carries a mute flag; subscribers pick the side by listening for LocalAudio or AgentAudio, while
 * the base class holds the shared flag and its getter.
 */
package com.salesforce.android.sos.state;

/**
 * The local or the agent's audio was muted or unmuted.
 */
public class MuteStateEvent {
    private final boolean mMuted;

    public MuteStateEvent(boolean muted) {
        mMuted = muted;
    }

    public boolean isMuted() {
        return mMuted;
    }

    public static class LocalAudio extends MuteStateEvent {

        public LocalAudio(boolean muted) {
            super(muted);
        }
    }

    public static class AgentAudio extends MuteStateEvent {

        public AgentAudio(boolean muted) {
            super(muted);
        }
    }
}
