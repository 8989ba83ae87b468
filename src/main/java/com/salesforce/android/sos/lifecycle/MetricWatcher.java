/*
 * Arms per-state timeouts: watch cancels everything pending on the injected Handler, then
 * schedules one delayed check for each metric of the new state that has a timeout. A check that
 * finds its metric still unsatisfied posts a MetricTimeoutEvent on the bus and calls stop.
 */
package com.salesforce.android.sos.lifecycle;

import de.greenrobot.event.EventBus;

import android.os.Handler;

import f.o.a.a.a.e.f.a;
import f.o.a.a.a.e.f.c_2;

import javax.inject.Inject;

public class MetricWatcher {

    // ----------------------------------------------------------------------------- Statics
    private static final a log = c_2.c(MetricWatcher.class);

    // ----------------------------------------------------------------------- Injections
    @Inject EventBus mBus;
    @Inject Handler mHandler;

    // ------------------------------------------------------------------------- Properties
    private boolean mStopped = false;

    // ----------------------------------------------------------- Constructor
    @Inject public MetricWatcher() {}

    /**
     * Nothing in this class resets mStopped, so after stop any check scheduled later stays silent.
     */
    void stop() {
        mHandler.removeCallbacksAndMessages(null);
        mStopped = true;
    }

    void watch(final LifecycleState state) {
        log.e("Starting timeouts for metrics on state: {}", state);
        // Passing null to removeCallbacksAndMessages clears all pending work on this handler.
        mHandler.removeCallbacksAndMessages(null);
        for (final Metric metric : state.getMetrics()) {
            // Metrics with a null timeout are never timed; LiveAgentSessionCreated, for instance,
            // gets a check after 10000 ms.
            if (metric.getTimeoutMs() != null) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!metric.isSatisfied() && !mStopped) {
                            mBus.post(new MetricTimeoutEvent(metric));
                            log.e("Metric {} timed out after {} ms", metric.name(), metric.getTimeoutMs());
                            //Once we timeout, we need to stop all of these
                            stop();
                        }
                    }
                }, metric.getTimeoutMs());
                log.e("Metric {} has {} ms to complete", metric.name(), metric.getTimeoutMs());
            }
        }
    }
}
