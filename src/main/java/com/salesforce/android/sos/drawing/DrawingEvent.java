package com.salesforce.android.sos.drawing;

/**
 * Posted when the agent's drawing is to be cleared.
 */
public class DrawingEvent {

    public static class Clear extends DrawingEvent {

        public Clear() {
        }
    }
}
