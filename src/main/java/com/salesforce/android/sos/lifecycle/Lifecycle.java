package com.salesforce.android.sos.lifecycle;

/**
 * Answers where the session is in its lifecycle.
 */
public interface Lifecycle {
    LifecycleState getCurrentState();
}
