/*
 * Polls the connection strength on the handler every 250 ms and reports progress and a final
 * result to a listener. start stores the listener and schedules run. Each run counts one step,
 * reads a snapshot, and then reports progress, completes, or resets for a retry, rescheduling
 * itself except on completion. At most three attempts of up to 80 steps each are made. cancel
 * removes pending callbacks and drops the listener.
 */
package com.salesforce.android.sos.networkcheck.opentok;

import android.os.Handler;

import com.salesforce.android.sos.monitor.ConnectionStrength;
import com.salesforce.android.sos.networkcheck.NetworkCheck;

import f.o.a.a.a.e.f.a;
import f.o.a.a.a.e.f.c_2;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Runs a network check by polling the connection strength
 */

public class OTNetworkCheck implements NetworkCheck, Runnable {

    static final int MAX_TIME_SECONDS = 20;
    static final int MIN_TIME_SECONDS = 5;
    static final int STEPS_PER_SECOND = 4;
    /**
     * 20 s times 4 gives 80 steps per attempt; this is also the base passed with every progress
     * update.
     */
    static final int EXPECTED_TOTAL_STEPS = MAX_TIME_SECONDS * STEPS_PER_SECOND;
    /**
     * 1000 / 4 gives 250 ms between polls.
     */
    static final int TIME_BETWEEN_STEPS = 1000 / STEPS_PER_SECOND;
    private static final a log = c_2.c(OTNetworkCheck.class);
    @Inject
    ConnectionStrength mConnectionStrength;
    @Inject
    @Named("uiThreadHandler")
    Handler mHandler;
    /**
     * Attempt number, starting at 1. reset increments it and shouldRetry allows a retry only while
     * it is below 3, so attempts 1, 2 and 3 run and the third always completes.
     */
    private int mNumAttempts = 1;
    private Listener mListener;
    private int mStepsElapsed;

    @Inject
    public OTNetworkCheck() {
    }

    /**
     * Worked values: step 1 gives 1/4 of 80 = 20, step 9 gives 0.75 of 80 = 60, and step 79 gives
     * 79/82 of 80, about 77.07, truncated to 77.
     */
    static int calculateProgress(int steps) {
        // Approaches the total without ever reaching it
        final float ratio = (float) steps / (steps + 3);
        return (int) (ratio * EXPECTED_TOTAL_STEPS);
    }

    /**
     * Clears the strength readings, moves to the next attempt and restarts the step count at zero,
     * so the next attempt gets a full 80-step window.
     */
    private void reset() {
        mConnectionStrength.reset();
        mNumAttempts++;
        mStepsElapsed = 0;
    }

    private void cleanup() {
        // Nulling the listener makes any later run return without rescheduling.
        mHandler.removeCallbacks(this);
        mListener = null;
    }

    private boolean shouldRetry() {
        return mNumAttempts < 3;
    }

    @Override
    public void cancel() {
        cleanup();
    }

    @Override
    public void run() {
        // After cancel the listener is null, so a leftover call stops here and polling ends.
        if (mListener == null) {
            return;
        }
        mStepsElapsed++;

        final ConnectionStrength.Snapshot snapshot = mConnectionStrength.getSnapshot();

        // A retry resets the step count, so each attempt gets its own time window. Once no
        // retries remain, the test completes.
        if ((snapshot.getStrength() == 0) && (mStepsElapsed < EXPECTED_TOTAL_STEPS)) {
            // Strength 0 inside the window only reports progress; for example, step 9 reports 60
            // of 80.
            mListener.onProgressUpdate(calculateProgress(mStepsElapsed), EXPECTED_TOTAL_STEPS);
        } else if ((snapshot.getStrength() == 1) || !shouldRetry()) {
            final OpenTokTestStatistics statistics = OpenTokTestStatistics.create(snapshot);

            // Enforce final progress message
            mListener.onProgressUpdate(EXPECTED_TOTAL_STEPS, EXPECTED_TOTAL_STEPS);

            mListener.onTestComplete(statistics);
            log.i("Network check " + (statistics.passed() ? "passed" : "failed"));
            // Returning skips the reschedule below, so polling stops; the listener is not cleared
            // here.
            return;
        } else {
            // Fail and retry
            onTestRetry();
        }

        // Reached after a progress update or a retry, so polling continues.
        mHandler.postDelayed(this, TIME_BETWEEN_STEPS);
    }

    @Override
    public void start(Listener listener) {
        log.i("Starting network check");
        mListener = listener;
        // The first poll runs one step interval after start, not immediately.
        mHandler.postDelayed(this, TIME_BETWEEN_STEPS);
    }

    private void onTestRetry() {
        log.i("Network check has failed, retrying...");
        reset();
    }
}
