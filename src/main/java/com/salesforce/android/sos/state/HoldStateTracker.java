/*
 * Tracks whether the agent, the user, both or neither have put the session on hold. Agent hold
 * comes from ClientEvent.MetaChanged and user hold from ApiEvent.SessionPauseToggled. Each handler
 * compares its flag with the current state and, only on a change, rebuilds the state from both
 * flags and posts the new and old values. The state starts at NoHold and survives teardown.
 */
package com.salesforce.android.sos.state;

import com.salesforce.android.sos.api.ApiEvent;
import com.salesforce.android.sos.api.SosHoldState;
import com.salesforce.android.sos.client.ClientEvent;
import com.salesforce.android.sos.component.Component;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class HoldStateTracker implements Component {
    // Injected Dependencies
    @Inject EventBus mBus;

    // State
    SosHoldState mHoldState = SosHoldState.NoHold;

    @Inject
    public HoldStateTracker() {

    }

    // State Methods

    private void changeHoldState(boolean agentHold, boolean userHold) {
        SosHoldState oldHoldState = mHoldState;
        // The two flags map to one of four states; for example, agent true and user false give
        // HoldAgent.
        if (agentHold && userHold) {
            mHoldState = SosHoldState.HoldBoth;
        } else if (agentHold) {
            mHoldState = SosHoldState.HoldAgent;
        } else if (userHold) {
            mHoldState = SosHoldState.HoldUser;
        } else {
            mHoldState = SosHoldState.NoHold;
        }
        // The event is posted after the field is updated, so getHoldState already returns the new
        // value.
        mBus.post(new SosHoldStateEvent(mHoldState, oldHoldState));
    }

    private boolean isAgentHold() {
        return mHoldState == SosHoldState.HoldAgent || mHoldState == SosHoldState.HoldBoth;
    }

    private boolean isUserHold() {
        return mHoldState == SosHoldState.HoldUser || mHoldState == SosHoldState.HoldBoth;
    }

    // Getters
    public SosHoldState getHoldState() {
        return mHoldState;
    }

    // Event Handling

    public void onEvent(ClientEvent.MetaChanged event) {
        boolean agentHold = event.getMeta().isAgentHold();
        // Only a change in agent hold posts an event; the user flag is carried over from the
        // current state.
        if (agentHold != isAgentHold()) {
            changeHoldState(agentHold, isUserHold());
        }
    }

    // Lifecycle Methods

    @Override
    public void setup() {
        mBus.register(this);
    }

    @Override
    public void teardown() {
        mBus.unregister(this);
    }

    public void onEvent(ApiEvent.SessionPauseToggled event) {
        boolean sessionPaused = event.isSessionPaused();
        // Example: HoldAgent plus a pause gives HoldBoth and an event of HoldBoth over HoldAgent;
        // a repeated pause posts nothing.
        if (sessionPaused != isUserHold()) {
            changeHoldState(isAgentHold(), sessionPaused);
        }
    }
}
