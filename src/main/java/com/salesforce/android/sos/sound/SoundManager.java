/*
 * Plays the agent-join sound when the session lifecycle reaches a connected state. setup registers
 * this object on the EventBus only when the configuration enables sounds. After that, each
 * LifecycleEvent.NewState is checked against the old state and may be handed to the SoundPlayer as
 * a Connected sound. teardown releases the player first and then unregisters.
 */
package com.salesforce.android.sos.sound;

import com.salesforce.android.sos.api.SosConfiguration;
import com.salesforce.android.sos.component.Component;
import com.salesforce.android.sos.lifecycle.LifecycleEvent;
import com.salesforce.android.sos.lifecycle.LifecycleState;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

/**
 * Sound Manager Configures and plays appropriate sounds for incoming events.
 */
public class SoundManager implements Component {
    @Inject EventBus mBus;
    @Inject SoundPlayer mSoundPlayer;
    @Inject SosConfiguration mConfiguration;

    /**
     * Fields stay null until SoundManager_MembersInjector fills them, which SoundManager_Factory
     * does right after this constructor.
     */
    @Inject
    SoundManager() {
    }

    // Event Handling

    public void onEvent(LifecycleEvent.NewState newStateEvent) {
        // An event that arrives while a sound is playing is dropped, not queued, so that
        // transition plays nothing.
        if (mSoundPlayer.isPlaying()) {
            return;
        }

        final LifecycleState newState = newStateEvent.getState();
        final LifecycleState oldState = newStateEvent.getOldState();
        switch (newState) {
            case PAUSED:
                // Reaching PAUSED plays the sound only when the old state is not after PAUSED in
                // LifecycleState's order.
                if (oldState.isAfter(LifecycleState.PAUSED)) {
                    break; // Don't repeat the sound, we've paused before
                }
                mSoundPlayer.play(SoundPlayer.Sound.Connected);
                break;
            case CONNECTED:
                if (oldState.isBefore(LifecycleState.PAUSED)) { // Don't double play. PAUSE->conn already plays.
                    mSoundPlayer.play(SoundPlayer.Sound.Connected);
                }
                break;
        }
    }

    // Lifecycle Methods

    @Override
    public void setup() {
        // With sounds disabled nothing is registered, so onEvent never runs and the MediaPlayer is
        // never reset.
        if (!mConfiguration.isPlaySoundsEnabled()) {
            return;
        }
        mBus.register(this);
        mSoundPlayer.setup();
    }

    @Override
    public void teardown() {
        if (!mConfiguration.isPlaySoundsEnabled()) {
            return;
        }
        // A released MediaPlayer cannot be used again, so this SoundPlayer's player cannot play
        // after teardown.
        mSoundPlayer.teardown();
        mBus.unregister(this);
    }
}
