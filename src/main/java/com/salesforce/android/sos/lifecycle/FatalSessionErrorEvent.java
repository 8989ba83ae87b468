package com.salesforce.android.sos.lifecycle;

/**
 * Ends the session at once.
 */
public class FatalSessionErrorEvent {

    public FatalSessionErrorEvent() {
    }
}
