/*
 * Immutable bus message that names the halo by its class, the state it moves to, and how far the
 * move has gone; all three values are kept exactly as passed.
 */
package com.salesforce.android.sos.ui.nonblocking;

/**
 * A halo started (1) or finished (0) moving to a state.
 */
public class HaloStateEvent {
    private final Class<?> mHaloClass;
    private final int mState;
    private final int mTransitionStatus;

    public HaloStateEvent(Class<?> haloClass, int state, int transitionStatus) {
        mHaloClass = haloClass;
        mState = state;
        mTransitionStatus = transitionStatus;
    }

    public Class<?> getHaloClass() {
        return mHaloClass;
    }

    public int getState() {
        return mState;
    }

    public int getTransitionStatus() {
        return mTransitionStatus;
    }
}
