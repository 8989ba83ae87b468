package com.salesforce.android.sos.ui.nonblocking;

import com.salesforce.android.sos.lifecycle.LifecycleState;

/**
 * The connection states the halo shows. States of a session being set up have the STARTING bit,
 * those of a session with its agent the ACTIVE bit.
 */
public final class UserSession {
    public static final int NONE = 0;
    public static final int STARTING = 0x1000;
    public static final int INITIALIZING = STARTING | 0x1;
    public static final int CONNECTING_SERVICE = STARTING | 0x2;
    public static final int QUEUED = STARTING | 0x4;
    public static final int AGENT_JOINING = STARTING | 0x8;
    public static final int ACTIVE = 0x2000;
    public static final int CONNECTED = ACTIVE;
    public static final int PAUSED = ACTIVE | 0x1;
    public static final int RECONNECTING = ACTIVE | 0x2;

    private UserSession() {
    }

    public static boolean isStarting(int state) {
        return (state & STARTING) != 0;
    }

    public static boolean isActive(int state) {
        return (state & ACTIVE) != 0;
    }

    /** The connection state shown for a lifecycle step; a step back to JOINING is a reconnection. */
    public static int fromLifecycle(LifecycleState state, LifecycleState previous) {
        switch (state) {
            case INITIALIZING:
                return INITIALIZING;
            case LONG_POLLING:
            case AV_CONNECTION:
            case NETWORK_TEST:
                return CONNECTING_SERVICE;
            case WAITING:
                return QUEUED;
            case JOINING:
                return previous != null && previous.isAfter(LifecycleState.JOINING) ? RECONNECTING : AGENT_JOINING;
            case HOLD:
            case PAUSED:
                return PAUSED;
            case CONNECTED:
                return CONNECTED;
            default:
                return NONE;
        }
    }
}
