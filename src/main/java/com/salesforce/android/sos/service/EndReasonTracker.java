/*
 * Listens on the event bus between setup and teardown. It maps session, client, network check,
 * onboarding, dialog and media events to an end reason. Only the first reason recorded is kept;
 * later ones are ignored, and getEndReason reports Unknown until one arrives. A metric timeout is
 * also turned into a fatal session error event posted back onto the bus.
 */
package com.salesforce.android.sos.service;

import android.content.Context;

import com.salesforce.android.sos.api.ApiEvent;
import com.salesforce.android.sos.api.SosConfiguration;
import com.salesforce.android.sos.api.SosEndReason;
import com.salesforce.android.sos.av.AVConnectionEvent;
import com.salesforce.android.sos.av.AVPublisherEvent;
import com.salesforce.android.sos.av.AVSessionEvent;
import com.salesforce.android.sos.av.AVSubscriberEvent;
import com.salesforce.android.sos.client.ClientEvent;
import com.salesforce.android.sos.client.ClientState;
import com.salesforce.android.sos.component.Component;
import com.salesforce.android.sos.dialog.DialogEvent;
import com.salesforce.android.sos.lifecycle.FatalSessionErrorEvent;
import com.salesforce.android.sos.lifecycle.LifecycleEvaluator;
import com.salesforce.android.sos.lifecycle.MetricTimeoutEvent;
import com.salesforce.android.sos.networkcheck.NetworkCheckEvent;
import com.salesforce.android.sos.onboarding.OnboardingEvent;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Keeps the first reason the session was given to end. A metric that times out ends the session.
 */
@Singleton
public class EndReasonTracker implements Component {

    @Inject EventBus mBus;
    @Inject Context mContext;
    @Inject SosConfiguration mConfiguration;

    /**
     * Null until the first reason arrives. Nothing resets it, so one instance keeps its reason for
     * its whole lifetime.
     */
    private SosEndReason mEndReason;

    @Inject
    EndReasonTracker() {
    }

    public SosEndReason getEndReason() {
        return mEndReason == null ? SosEndReason.Unknown : mEndReason;
    }

    /**
     * The first reason wins. If the client reports Ended and an AV disconnect follows, the reason
     * stays Remote.
     */
    private void setEndReason(SosEndReason reason) {
        if (mEndReason == null) {
            mEndReason = reason;
        }
    }

    @Override
    public void setup() {
        // The onEvent methods receive nothing before setup or after teardown.
        mBus.register(this);
    }

    @Override
    public void teardown() {
        mBus.unregister(this);
    }

    public void onEvent(ServiceEvent.Ending event) {
        setEndReason(SosEndReason.Local);
    }

    public void onEvent(OnboardingEvent.Cancelled event) {
        setEndReason(SosEndReason.Local);
    }

    public void onEvent(DialogEvent.SelectionMade event) {
        // Only selections that LifecycleEvaluator says end the session count as a local end.
        if (LifecycleEvaluator.dialogSelectionEndsSession(event.getType(), event.isPositive())) {
            setEndReason(SosEndReason.Local);
        }
    }

    public void onEvent(ClientEvent.StateChange event) {
        if (event.getState() == ClientState.NoAgent) {
            setEndReason(SosEndReason.NoAgent);
        } else if (event.getState() == ClientState.Ended) {
            setEndReason(SosEndReason.Remote);
        }
    }

    public void onEvent(ClientEvent.Error event) {
        // Error code 1 maps to NetworkLost. Any other code, including 0, maps to Error.
        setEndReason(event.getCode() == 1 ? SosEndReason.NetworkLost : SosEndReason.Error);
    }

    public void onEvent(NetworkCheckEvent.Complete event) {
        // A check that errored is not blamed on the network. Only a completed, failed check
        // records InsufficientNetwork.
        if (!event.isPassed() && !event.isError()) {
            setEndReason(SosEndReason.InsufficientNetwork);
        }
    }

    public void onEvent(AVConnectionEvent.TimedOut event) {
        setEndReason(SosEndReason.Timeout);
    }

    public void onEvent(AVSessionEvent.Error event) {
        setEndReason(SosEndReason.AvError);
    }

    public void onEvent(AVSessionEvent.Disconnected event) {
        setEndReason(SosEndReason.AvDisconnect);
    }

    public void onEvent(AVSubscriberEvent.Error event) {
        setEndReason(SosEndReason.AvSubscriberLost);
    }

    public void onEvent(AVPublisherEvent.Error event) {
        setEndReason(SosEndReason.AvPublisherLost);
    }

    public void onEvent(MetricTimeoutEvent event) {
        // The reason is set before the fatal event is posted, so a handler for that event already
        // sees ConnectionTimeout, unless an earlier reason was kept.
        setEndReason(SosEndReason.ConnectionTimeout);
        mBus.post(new FatalSessionErrorEvent());
    }
}
