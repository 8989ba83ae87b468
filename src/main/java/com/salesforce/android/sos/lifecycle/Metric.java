package com.salesforce.android.sos.lifecycle;

import f.o.a.a.a.e.f.a;
import f.o.a.a.a.e.f.c_2;

/**
 * Contains Metrics and if they are satisfied. Metrics are 1:1 with known session lifecycle
 * actions.
 */
public enum Metric {
    // Set from the CONNECT_PROMPT selection, or preset when field services are enabled.
    UserConfirmed(null),

    /**
     * A null timeout means MetricWatcher never starts a timer for this metric.
     */
    PermissionsGranted(null),

    OnboardingComplete(null),

    // Live Agent session.
    LiveAgentSessionCreated(10000),

    /**
     * The no-argument constructor gives DEFAULT_METRIC_TIMEOUT, 30000 ms.
     */
    LongPollingEstablished,

    NetworkTestComplete(null),

    AVSessionConnected(20000),

    AVSessionReconnected(null),

    AvPublisherConnected(15000),

    // Waiting Flow
    AgentAccepted(null),
    AVConnectionCreated(null),
    AVSubscriberConnected(null),
    NoActivePhoneCall(null),
    NotForcePausedByUser(null),
    NotForcePausedByAgent(null),
    InForeground(null),
    ScreenSharingEnabled(null),
    NoExposedMaskedFields(null),

    // Teardown
    SessionEnding(null),

    LiveAgentSessionDeleted,

    AvPublisherDestroyed,

    AVSubscriberDestroyed,

    AVSessionDestroyed,

    ResourcesReleased

    ;

    final static int DEFAULT_METRIC_TIMEOUT = 30000;
    private static final a log = c_2.c(Metric.class);

    /**
     * Integer rather than int so that null can stand for no timeout.
     */
    private final Integer mTimeoutMs;
    /**
     * Held on the enum constant, so one value is shared by every user in the process until reset.
     */
    private boolean mSatisfied;

    Metric() {
        this(DEFAULT_METRIC_TIMEOUT);
    }

    Metric(Integer msTimeToWait) {
        mTimeoutMs = msTimeToWait;
    }

    public Integer getTimeoutMs() {
        return mTimeoutMs;
    }

    public boolean isSatisfied() {
        return mSatisfied;
    }

    void setSatisfied(boolean satisfied) {
        // Logs only real changes. Setting the same value again has no effect.
        if (satisfied != mSatisfied) {
            log.h("{} setSatisfied {}", name(), satisfied);
            mSatisfied = satisfied;
        }
    }
}
