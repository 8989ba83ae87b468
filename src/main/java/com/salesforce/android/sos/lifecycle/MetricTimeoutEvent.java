package com.salesforce.android.sos.lifecycle;

/**
 * A metric of the current state was not met in its time.
 */
public class MetricTimeoutEvent {
    private final Metric mMetric;

    public MetricTimeoutEvent(Metric metric) {
        mMetric = metric;
    }

    public Metric getMetric() {
        return mMetric;
    }
}
