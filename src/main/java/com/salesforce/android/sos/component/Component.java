package com.salesforce.android.sos.component;

/**
 * A part of a session that is set up when its owner starts and torn down when it ends.
 */
public interface Component {
    void setup();

    void teardown();
}
