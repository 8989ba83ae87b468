package com.salesforce.android.sos.lifecycle;

/**
 * Provides the lifecycle, which the evaluator models.
 */
public class LifecycleModule {

    Lifecycle provideLifecycle(LifecycleEvaluator evaluator) {
        return evaluator;
    }
}
