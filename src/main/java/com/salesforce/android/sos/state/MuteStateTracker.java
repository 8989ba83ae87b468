/*
 * Tracks whether the local user's audio and the agent's audio are muted, and posts a
 * MuteStateEvent on the injected EventBus whenever either flag changes. setup registers the
 * tracker on the bus so its onEvent handlers receive audio toggles, hold-state changes and AV
 * stream audio states; teardown unregisters it. Both flags start false. Notifications are posted
 * only on a real change, so repeated identical inputs produce no duplicate events. mBus must be
 * injected before setup or any handler runs.
 */
package com.salesforce.android.sos.state;

import com.salesforce.android.sos.api.ApiEvent;
import com.salesforce.android.sos.api.SosHoldState;
import com.salesforce.android.sos.av.AVStreamEvent;
import com.salesforce.android.sos.component.Component;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class MuteStateTracker implements Component {
    @Inject
    EventBus mBus;

    private boolean mIsLocalMuted;
    private boolean mIsAgentMuted;

    @Inject
    MuteStateTracker() {
        mIsLocalMuted = false;
        mIsAgentMuted = false;
    }

    /**
     * The early return keeps LocalAudio events edge-triggered, so listeners see only true-to-false
     * or false-to-true transitions.
     */
    private void setLocalMuted(boolean muted) {
        if (mIsLocalMuted == muted) {
            return;
        }

        mIsLocalMuted = muted;
        mBus.post(new MuteStateEvent.LocalAudio(mIsLocalMuted));
    }

    public boolean isAgentMuted() {
        return mIsAgentMuted;
    }

    public boolean isLocalMuted() {
        return mIsLocalMuted;
    }

    /**
     * Muted is the inverse of the toggle's enabled flag: audio enabled gives false, audio disabled
     * gives true.
     */
    public void onEvent(ApiEvent.AudioToggled message) {
        setLocalMuted(!message.isAudioEnabled());
    }

    @Override
    public void setup() {
        mBus.register(this);
    }

    @Override
    public void teardown() {
        mBus.unregister(this);
    }

    public void onEvent(SosHoldStateEvent holdStateEvent) {
        SosHoldState newHoldState = holdStateEvent.getHoldState();
        SosHoldState oldHoldState = holdStateEvent.getPreviousHoldState();

        // Local audio is unmuted when user hold ends (HoldUser to NoHold), or when leaving
        // HoldBoth for any state. For example, HoldAgent to NoHold leaves the flag unchanged.
        if ((newHoldState == SosHoldState.NoHold && oldHoldState == SosHoldState.HoldUser) ||
            oldHoldState == SosHoldState.HoldBoth) {
            setLocalMuted(false);
        }
    }

    public void onEvent(AVStreamEvent.AudioState message) {
        // Only the agent's stream is tracked
        if (!message.getStream().getName().equals("agentVideo")) {
            return;
        }

        // A stream with no audio counts as the agent being muted.
        boolean newAgentMuted = !message.isAudioPresent();
        if (mIsAgentMuted == newAgentMuted) {
            return;
        }

        mIsAgentMuted = newAgentMuted;
        mBus.post(new MuteStateEvent.AgentAudio(mIsAgentMuted));
    }
}
