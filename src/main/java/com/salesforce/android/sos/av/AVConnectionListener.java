/*
 * Turns connection callbacks from an AVSession into bus events and tells a first connection apart
 * from a reconnection. When a connection is destroyed, it starts AgentLeftTimer, a one-shot
 * countdown of the configured end-session timeout, and posts Destroyed. If the countdown runs out,
 * TimedOut is posted. A connection created while the timer is active cancels it and is posted as
 * Reconnected; otherwise Created is posted.
 */
package com.salesforce.android.sos.av;

import de.greenrobot.event.EventBus;

import android.os.CountDownTimer;

import com.salesforce.android.sos.api.SosConfiguration;
import com.salesforce.android.sos.provider.AVConnection;
import com.salesforce.android.sos.provider.AVSession;

import f.o.a.a.a.e.f.a;
import f.o.a.a.a.e.f.c_2;

import javax.inject.Inject;

public class AVConnectionListener implements AVSession.ConnectionListener {
    private static final a log = c_2.c(AVConnectionListener.class);

    /**
     * Holds at most one CountDownTimer; a null mTimer means no countdown is pending.
     */
    public static class AgentLeftTimer {

        private final long mTimeout;

        private CountDownTimer mTimer = null;

        @Inject
        AgentLeftTimer(SosConfiguration configuration) {
            // The timeout is read once here, so later configuration changes do not affect this
            // timer.
            mTimeout = configuration.getEndSessionTimeout();
        }

        public void cancel() {
            // Does nothing when no timer is held, so cleanup may be called before any connection
            // was destroyed.
            if (isTimerActive()) {
                mTimer.cancel();
                mTimer = null;
            }
        }

        public boolean isTimerActive() {
            return mTimer != null;
        }

        public void start(final EventBus bus, final AVSession session, final AVConnection connection) {
            // Interval and duration are both the timeout, and onTick is empty, so the only effect
            // is one onFinish after mTimeout milliseconds.
            mTimer = new CountDownTimer(mTimeout, mTimeout) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    log.a("Agent has timed out.");
                    bus.post(new AVConnectionEvent.TimedOut(session, connection, mTimeout));
                }
            }.start();
        }
    }

    @Inject
    EventBus mBus;

    @Inject
    AgentLeftTimer mAgentLeftTimer;

    /**
     * Sent in the Destroyed event as a fixed 30000 ms; the TimedOut event instead carries the
     * configured mTimeout.
     */
    public static final long DEFAULT_AGENT_GONE_TIMEOUT = 30000;

    @Inject
    public AVConnectionListener(){}

    public void cleanup() {
        mAgentLeftTimer.cancel();
    }

    @Override
    public void onConnectionCreated(AVSession session, AVConnection avConnection) {

        // If there is a timer up and running on the AgentLeft... then we are reconnecting.
        if (mAgentLeftTimer.isTimerActive()) {
            log.a("connection reconnected");
            // Cancelling first clears mTimer, so the pending TimedOut is not posted for a
            // connection that came back.
            mAgentLeftTimer.cancel();
            mBus.post(new AVConnectionEvent.Reconnected(session, avConnection));
        } else {
            log.a("connection created");

            mBus.post(new AVConnectionEvent.Created(session, avConnection));
        }
    }

    @Override
    public void onConnectionDestroyed(AVSession session, AVConnection avConnection) {
        log.a("connection destroyed");
        // Started before Destroyed is posted, so a connection created while handlers run already
        // sees an active timer and is reported as Reconnected.
        mAgentLeftTimer.start(mBus, session, avConnection);

        mBus.post(new AVConnectionEvent.Destroyed(session, avConnection, DEFAULT_AGENT_GONE_TIMEOUT));
    }
}
