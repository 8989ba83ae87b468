/*
 * Announces a lifecycle move. NewState carries both the new state and the one it left, so
 * listeners can react to particular transitions.
 */
package com.salesforce.android.sos.lifecycle;

/**
 * Posted by the lifecycle evaluator.
 */
public class LifecycleEvent {

    public static class NewState extends LifecycleEvent {
        private final LifecycleState mState;
        private final LifecycleState mOldState;

        public NewState(LifecycleState state, LifecycleState oldState) {
            mState = state;
            mOldState = oldState;
        }

        public LifecycleState getState() {
            return mState;
        }

        public LifecycleState getOldState() {
            return mOldState;
        }
    }
}
