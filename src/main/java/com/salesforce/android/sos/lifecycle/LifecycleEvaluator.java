package com.salesforce.android.sos.lifecycle;

import de.greenrobot.event.EventBus;

import com.salesforce.android.sos.api.ApiEvent;
import com.salesforce.android.sos.api.SosConfiguration;
import com.salesforce.android.sos.api.SosHoldState;
import com.salesforce.android.sos.av.AVConnectionEvent;
import com.salesforce.android.sos.av.AVPublisherEvent;
import com.salesforce.android.sos.av.AVReconnectionEvent;
import com.salesforce.android.sos.av.AVSessionEvent;
import com.salesforce.android.sos.av.AVSubscriberEvent;
import com.salesforce.android.sos.client.ClientEvent;
import com.salesforce.android.sos.client.ClientState;
import com.salesforce.android.sos.component.Component;
import com.salesforce.android.sos.dialog.DialogEvent;
import com.salesforce.android.sos.dialog.SosDialogPresenter;
import com.salesforce.android.sos.mask.FieldMaskingEvent;
import com.salesforce.android.sos.networkcheck.NetworkCheckEvent;
import com.salesforce.android.sos.onboarding.OnboardingEvent;
import com.salesforce.android.sos.onboarding.Permissions;
import com.salesforce.android.sos.phone.PhoneEvent;
import com.salesforce.android.sos.phone.PhoneState;
import com.salesforce.android.sos.service.ServiceEvent;
import com.salesforce.android.sos.state.BackgroundEvent;
import com.salesforce.android.sos.state.BackgroundTracker;
import com.salesforce.android.sos.state.SosHoldStateEvent;

import f.o.a.a.a.e.f.a;
import f.o.a.a.a.e.f.c_2;

import java.util.EnumSet;

import javax.inject.Inject;
import javax.inject.Singleton;

import static com.salesforce.android.sos.lifecycle.Metric.*;

/**
 * Subscribes to various events and models the lifecycle state of a SalesforceSdk Session. Posts
 * {@link LifecycleEvent.NewState}.
 */
@Singleton
public class LifecycleEvaluator implements Component, Lifecycle {

    // ------------------------------------------------------------------------------- Statics
    private static final a log = c_2.c(LifecycleEvaluator.class);

    /**
     * EnumSet.range takes both end states and every state declared between them. Iteration follows
     * declaration order, so that order sets which unsatisfied state wins.
     */
    private static final EnumSet<LifecycleState> IN_SESSION_STATES = EnumSet.range(LifecycleState.READY, LifecycleState.CONNECTED);
    private static final EnumSet<LifecycleState> POST_SESSION_STATES = EnumSet.range(LifecycleState.CLEANUP, LifecycleState.ENDED);

    // Whether the selection made on the given dialog ends the session.
    public static boolean dialogSelectionEndsSession(SosDialogPresenter.Type dialogType, boolean selectedButtonIsPrimary) {
        // A type not listed here falls to default, so selecting on it never ends the session.
        switch (dialogType) {
            // Leaving a connecting, reconnecting or network test dialog always ends the session.
            case CONNECTING_STATUS:
            case NETWORK_TEST:
            case RECONNECT_PROMPT:
                return true;
            // Declining any of these prompts ends the session.
            case CONTINUE_WAITING_PROMPT:
            case CONNECT_PROMPT:
            case NETWORK_TEST_ERROR_PROMPT:
                return !selectedButtonIsPrimary;
            // Confirming the disconnect prompt ends the session.
            case DISCONNECT_PROMPT:
                return selectedButtonIsPrimary;
            default:
                return false;
        }
    }

    // ----------------------------------------------------------------------------- Properties
    private LifecycleState mCurrentState = LifecycleState.READY;

    //-------------------------------------------------------------------------- Injected
    @Inject EventBus mBus;
    @Inject BackgroundTracker mBackgroundTracker;
    @Inject PhoneState mPhoneState;
    @Inject SosConfiguration mConfiguration;
    @Inject Permissions mPermissions;
    @Inject MetricWatcher mMetricWatcher;

    @Inject
    LifecycleEvaluator() {}

    /**
     * Once SessionEnding is satisfied, only post-session states are chosen. In this class only
     * setInitialMetrics clears it again.
     */
    private void evaluate() {
        if (SessionEnding.isSatisfied()) {
            evaluatePostSessionState();
        } else {
            evaluateInSessionState();
        }
    }

    private void evaluateInSessionState() {
        evaluateState(IN_SESSION_STATES, LifecycleState.READY);
    }

    private void evaluatePostSessionState() {
        evaluateState(POST_SESSION_STATES, LifecycleState.ENDED);
    }

    /**
     * Picks the first state in declaration order that is not satisfied. If every state in the set
     * is satisfied, defaultState is used: READY in session, ENDED after it.
     */
    private void evaluateState(EnumSet<LifecycleState> set, LifecycleState defaultState) {
        LifecycleState nextState = defaultState;

        for ( LifecycleState state : set ) {
            if (!state.isSatisfied()) {
                nextState = state;
                break;
            }
        }
        setState(nextState);
    }

    /**
     * Repeating the current state does nothing: no event, no log and no timer restart.
     */
    private void setState(LifecycleState nextState) {
        if (nextState != mCurrentState) {
            // Built before mCurrentState is overwritten so the event carries both the new and the
            // previous state.
            LifecycleEvent.NewState event = new LifecycleEvent.NewState(nextState, mCurrentState);
            mCurrentState = nextState;
            log.h("Session lifecycle state is now {}", mCurrentState);
            mBus.post(event);
            // Restarts the metric timeouts for the new state's metrics, cancelling any pending
            // ones.
            mMetricWatcher.watch(mCurrentState);
        }
    }

    @Override
    public LifecycleState getCurrentState() {
        return mCurrentState;
    }

    // --------------------------------------------------------------------- Component
    @Override
    public void setup() {
        mBus.register(this);
    }

    @Override
    public void teardown() {
        // Pending timeouts are cancelled before unregistering, so none fires after teardown.
        mMetricWatcher.stop();
        mBus.unregister(this);
    }

    //--------------------------------------------------------------------- Events
    public void onEvent(ClientEvent.StateChange event) {
        // Every block below only updates metrics. The state is chosen once, at the end, from the
        // combined result.
        ClientState clientState = event.getState();

        // A newly started client session is one that has not been deleted yet.
        if (clientState.isStartedSession()) {
            LiveAgentSessionDeleted.setSatisfied(false);
        }

        if (clientState.isLivingSession()) {
            LiveAgentSessionCreated.setSatisfied(true);
            LongPollingEstablished.setSatisfied(true);
        }

        // We should tear down if they ever get to a client end state. This will signify something has
        // gone wrong with the client connection and we should end the session
        if (clientState.isEndState()) {
            // A client end state both ends the session and marks the Live Agent session as
            // deleted, so teardown need not wait for that metric.
            SessionEnding.setSatisfied(true);
            LiveAgentSessionDeleted.setSatisfied(true);
        }

        if (clientState == ClientState.Established) {
            AgentAccepted.setSatisfied(true);
        }

        evaluate();
    }

    public void setInitialMetrics() {
        // Reset every metric, then lay down the starting state.
        // The SessionEnding state should still begin unsatisfied (aka false)
        for (Metric metric : Metric.values()) {
            // Enum constants live for the whole process, so values left over from an earlier
            // session must be cleared before anything is set.
            metric.setSatisfied(false);
        }

        // The app may already be in the background or on a call when the session starts.
        InForeground.setSatisfied(!mBackgroundTracker.isInBackground());
        NoExposedMaskedFields.setSatisfied(true);
        ScreenSharingEnabled.setSatisfied(true);
        NoActivePhoneCall.setSatisfied(!mPhoneState.isOnCall());
        NotForcePausedByUser.setSatisfied(true);
        NotForcePausedByAgent.setSatisfied(true);

        // Nothing has been created yet, so the teardown metrics start out satisfied.
        LiveAgentSessionDeleted.setSatisfied(true);
        AVSessionDestroyed.setSatisfied(true);
        AvPublisherDestroyed.setSatisfied(true);
        AVSubscriberDestroyed.setSatisfied(true);
        // Steps of features that aren't enabled start out satisfied.
        if (!mConfiguration.isNetworkTestEnabled()) {
            NetworkTestComplete.setSatisfied(true);
        }

        // With field services enabled, the connect prompt's confirmation is treated as already
        // given.
        if (mConfiguration.isFieldServicesEnabled()) {
            UserConfirmed.setSatisfied(true);
        }

        // Satisfied when every permission is already granted, or when the permission UI is off and
        // nothing can ask for them.
        PermissionsGranted.setSatisfied(mPermissions.isAllPermissionsGranted() || !mConfiguration.isPermissionUiEnabled());
        if(!mConfiguration.isOnboardingUiEnabled()) {
            OnboardingComplete.setSatisfied(true);
        }
        // Starts satisfied so that only an event reporting no reconnection holds the state back.
        AVSessionReconnected.setSatisfied(true);
        //Trigger the state evaluation.
        evaluate();
    }

    //--------------------------------------------------------------------- Events

    public void onEvent(SosHoldStateEvent event) {
        // HoldBoth clears both metrics, and any other hold state clears only its own side.
        SosHoldState holdState = event.getHoldState();
        // Must be fully released from "holds" to continue.
        NotForcePausedByAgent.setSatisfied(holdState != SosHoldState.HoldAgent && holdState != SosHoldState.HoldBoth);
        NotForcePausedByUser.setSatisfied(holdState != SosHoldState.HoldUser && holdState != SosHoldState.HoldBoth);
        evaluate();
    }

    public void onEvent(AVSessionEvent event) {

        // Connected and destroyed are always set as opposites from the same flag.
        AVSessionConnected.setSatisfied(event.isSessionConnected());
        AVSessionDestroyed.setSatisfied(!event.isSessionConnected());

        // If the session connection has just ended, we should end the call flow to teardown
        if (!event.isSessionConnected()) {
            SessionEnding.setSatisfied(true);
        }

        evaluate();
    }

    public void onEvent(AVReconnectionEvent reconnectionEvent) {
        AVSessionReconnected.setSatisfied(reconnectionEvent.isSessionReconnected());
        evaluate();
    }

    public void onEvent(AVConnectionEvent event) {
        // When the agent doesn't publish, the connection alone satisfies the subscriber metric.
        // When the agent publishes, it is handled when the subscriber is created
        if (!event.isConnected()) {
            AVSubscriberConnected.setSatisfied(false);
        } else if (!mConfiguration.isAgentPublish()) {
            AVSubscriberConnected.setSatisfied(true);
        }
        // Set after the subscriber update, but both happen before evaluate, so the order does not
        // affect the chosen state.
        AVConnectionCreated.setSatisfied(event.isConnected());
        evaluate();
    }

    public void onEvent(AVSubscriberEvent event) {
        // Kept as opposites, like the session and publisher metrics.
        AVSubscriberConnected.setSatisfied(event.isConnected());
        AVSubscriberDestroyed.setSatisfied(!event.isConnected());
        evaluate();
    }

    public void onEvent(AVConnectionEvent.TimedOut event) {
        // A connection timeout ends the session directly, with no prompt.
        SessionEnding.setSatisfied(true);
        evaluate();
    }

    public void onEvent(AVPublisherEvent event) {
        AvPublisherConnected.setSatisfied(event.isPublisherActive());
        AvPublisherDestroyed.setSatisfied(!event.isPublisherActive());
        evaluate();
    }

    public void onEvent(BackgroundEvent event) {
        InForeground.setSatisfied(!event.isInBackground());
        evaluate();
    }

    public void onEvent(FieldMaskingEvent event) {
        NoExposedMaskedFields.setSatisfied(!event.isExposed());
        evaluate();
    }

    public void onEvent(ServiceEvent.Ending event) {
        SessionEnding.setSatisfied(true);
        evaluate();
    }

    public void onEvent(PhoneEvent event) {
        NoActivePhoneCall.setSatisfied(!event.isOnCall());
        evaluate();
    }

    public void onEvent(DialogEvent.SelectionMade event) {
        // isPositive is read as the primary button for dialogSelectionEndsSession.
        SosDialogPresenter.Type dialogType = event.getType();
        boolean isPrimary = event.isPositive();

        if (dialogSelectionEndsSession(dialogType, isPrimary)) {
            SessionEnding.setSatisfied(true);
            evaluate();
        } else {
            // If they have confirmed connection
            // The prompt could also be from a failing network test, but this would end the session above
            switch(dialogType) {
                // Reaching here means the primary button was picked, because a secondary one on
                // this prompt ends the session above. So this always sets true.
                case CONNECT_PROMPT:
                    UserConfirmed.setSatisfied(isPrimary);
                    evaluate();
                    break;
                case NETWORK_TEST_ERROR_PROMPT:
                    // Similar to above, secondary button should lead to ending the session
                    NetworkTestComplete.setSatisfied(true);
                    evaluate();
                    break;
            }
        }
    }

    public void onEvent(NetworkCheckEvent.Complete event) {
        // An error result changes no metric and only re-evaluates.
        if (event.isPassed()) {
            NetworkTestComplete.setSatisfied(true);
        } else if (!event.isError()) {
            // A failed test that isn't an error ends the session.
            SessionEnding.setSatisfied(true);
        }
        evaluate();
    }

    public void onEvent(OnboardingEvent.PermissionsGranted event) {
        PermissionsGranted.setSatisfied(true);
        evaluate();
    }

    public void onEvent(ApiEvent.ScreenSharingToggled event) {
        boolean isActive = event.isScreenSharingEnabled();
        ScreenSharingEnabled.setSatisfied(isActive);
        evaluate();
    }

    public void onEvent(OnboardingEvent.Complete event) {
        OnboardingComplete.setSatisfied(true);
        evaluate();
    }

    public void onEvent(OnboardingEvent.Cancelled event) {
        SessionEnding.setSatisfied(true);
        evaluate();
    }

    /**
     * A fatal error goes straight to the post-session states.
     */
    public void onEvent(FatalSessionErrorEvent event) {
        SessionEnding.setSatisfied(true);
        evaluate();
    }
}
