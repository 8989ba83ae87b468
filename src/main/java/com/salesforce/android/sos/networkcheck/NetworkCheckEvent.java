/*
 * Groups the events the network check posts as nested subclasses of one base. A subscriber tells
 * start, progress, measured statistics and completion apart by their type. Each event carries only
 * the values set in its constructor.
 */
package com.salesforce.android.sos.networkcheck;

/**
 * Posted by the network check.
 */
public class NetworkCheckEvent {

    public static class Start extends NetworkCheckEvent {

        public Start() {
        }
    }

    public static class Progress extends NetworkCheckEvent {
        private final int mProgress;
        private final int mMax;

        public Progress(int progress, int max) {
            mProgress = progress;
            mMax = max;
        }

        public int getProgress() {
            return mProgress;
        }

        public int getMax() {
            return mMax;
        }
    }

    public static class Statistics extends NetworkCheckEvent {
        private final NetworkCheck.Statistics mStatistics;

        public Statistics(NetworkCheck.Statistics statistics) {
            mStatistics = statistics;
        }

        public NetworkCheck.Statistics getStatistics() {
            return mStatistics;
        }
    }

    public static class Complete extends NetworkCheckEvent {
        private final boolean mPassed;
        private final boolean mError;

        /**
         * Both flags false means the test ran and failed. EndReasonTracker then records
         * insufficient network. An error leaves the end reason unchanged.
         */
        public Complete(boolean passed, boolean error) {
            mPassed = passed;
            mError = error;
        }

        public boolean isPassed() {
            return mPassed;
        }

        public boolean isError() {
            return mError;
        }
    }
}
