/*
 * Maps internal lifecycle transitions onto the public SosState and posts a SosStateEvent, carrying
 * the new and old state, each time the public state changes. setup registers on the EventBus and
 * teardown unregisters. Lifecycle events go through a switch. An AV reconnection forces
 * Reconnecting directly. State starts at Idle and mBus must be injected before setup.
 */
package com.salesforce.android.sos.state;

import com.salesforce.android.sos.api.SosState;
import com.salesforce.android.sos.av.AVConnectionEvent;
import com.salesforce.android.sos.component.Component;
import com.salesforce.android.sos.lifecycle.LifecycleEvent;
import com.salesforce.android.sos.lifecycle.LifecycleState;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public class PublicStateTracker implements Component {

    @Inject
    EventBus mBus;

    private SosState mState;
    /**
     * Latches to true the first time the lifecycle reaches JOINING or later, and nothing here
     * clears it. After that, waiting-type states report Reconnecting instead of WaitingForAgent.
     */
    private boolean mHasAgentJoined;

    @Inject
    PublicStateTracker() {
        mState = SosState.Idle;
    }

    /**
     * Skipping equal states means no SosStateEvent ever has the same new and old value.
     */
    private void changeState(SosState newState) {
        if (newState == mState) {
            return;
        }

        SosState oldState = mState;
        mState = newState;
        mBus.post(new SosStateEvent(mState, oldState));
    }

    public SosState getState() {
        return mState;
    }

    public void onEvent(AVConnectionEvent.Reconnected message) {
        changeState(SosState.Reconnecting);
    }

    @Override
    public void setup() {
        mBus.register(this);
    }

    @Override
    public void teardown() {
        mBus.unregister(this);
    }

    public void onEvent(LifecycleEvent.NewState state) {
        LifecycleState lifecycleState = state.getState();
        LifecycleState oldLifecycleState = state.getOldState();

        // Special logic for reconnection
        mHasAgentJoined = mHasAgentJoined || lifecycleState.isAtLeast(LifecycleState.JOINING);
        switch (lifecycleState) {
            case INITIALIZING:
                changeState(SosState.Initializing);
                return;

            case NETWORK_TEST:
                changeState(SosState.WaitingForAgent);
                return;

            case HOLD:
                changeState(SosState.Paused);
                return;

            case WAITING:
            case AV_CONNECTION:
            case LONG_POLLING:
                // Example: on the first pass through WAITING the flag is false, so the state is
                // WaitingForAgent. If the lifecycle falls back to WAITING after JOINING, the state
                // is Reconnecting.
                changeState(mHasAgentJoined ? SosState.Reconnecting : SosState.WaitingForAgent);
                return;

            case CONNECTED:
            case PAUSED:
                changeState(SosState.Connected);
                return;

            case JOINING:
                // Coming from a state after JOINING means the session is going backwards, so the
                // state is PendingDisconnect. Arriving from an earlier state gives AgentJoining.
                if (oldLifecycleState.isAfter(LifecycleState.JOINING)) {
                    // Dropping back to JOINING from a later state is reported as a pending disconnect.
                    changeState(SosState.PendingDisconnect);
                } else {
                    changeState(SosState.AgentJoining);
                }
                return;

            case CLEANUP:
            case AV_CLEANUP:
            case ENDED:
                changeState(SosState.Disconnected);
                return;

            // Any lifecycle state not listed above maps to Idle.
            default:
                changeState(SosState.Idle);
        }
    }
}
