package com.salesforce.android.sos.networkcheck;

/**
 * A test of whether the network carries a session, run before an agent is asked for.
 */
public interface NetworkCheck {

    /** What a finished test measured. */
    interface Statistics {
        double getPacketLoss();

        double getBandwidth();

        boolean passed();
    }

    interface Listener {
        void onProgressUpdate(int progress, int base);

        void onTestComplete(Statistics statistics);

        void onTestError();
    }

    void start(Listener listener);

    void cancel();
}
