package com.salesforce.android.sos.lifecycle;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.salesforce.android.sos.lifecycle.Metric.*;

/**
 * The steps of a session, in order. A session stays in the first step whose metrics are not all
 * satisfied; READY has none and is only where a session begins.
 */
public enum LifecycleState {
    READY,
    CUSTOM_INTERACTION(UserConfirmed),
    PERMISSION_CHECK(PermissionsGranted),
    ONBOARDING(OnboardingComplete),
    INITIALIZING(LiveAgentSessionCreated),
    LONG_POLLING(LongPollingEstablished),
    AV_CONNECTION(AVSessionConnected, AVSessionReconnected, AvPublisherConnected),
    NETWORK_TEST(NetworkTestComplete),
    WAITING(AgentAccepted),
    JOINING(AVConnectionCreated, AVSubscriberConnected),
    HOLD(NoActivePhoneCall, NotForcePausedByUser, NotForcePausedByAgent),
    PAUSED(InForeground, ScreenSharingEnabled, NoExposedMaskedFields),
    CONNECTED(SessionEnding),
    CLEANUP(LiveAgentSessionDeleted),
    AV_CLEANUP(AvPublisherDestroyed, AVSubscriberDestroyed, AVSessionDestroyed),
    ENDED(ResourcesReleased);

    private final List<Metric> mMetrics;

    LifecycleState(Metric... metrics) {
        mMetrics = Collections.unmodifiableList(Arrays.asList(metrics));
    }

    /** The metrics this step waits for. */
    public List<Metric> getMetrics() {
        return mMetrics;
    }

    public boolean isSatisfied() {
        for (Metric metric : mMetrics) {
            if (!metric.isSatisfied()) {
                return false;
            }
        }
        return true;
    }

    public boolean isAtLeast(LifecycleState other) {
        return ordinal() >= other.ordinal();
    }

    public boolean isAfter(LifecycleState other) {
        return ordinal() > other.ordinal();
    }

    public boolean isBefore(LifecycleState other) {
        return ordinal() < other.ordinal();
    }

    /** CLEANUP and the steps after it. */
    public boolean isPostSession() {
        return isAtLeast(CLEANUP);
    }
}
