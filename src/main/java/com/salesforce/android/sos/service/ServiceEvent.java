package com.salesforce.android.sos.service;

/**
 * Posted by the service.
 */
public class ServiceEvent {

    /** The session is asked to end. */
    public static class Ending extends ServiceEvent {

        public Ending() {
        }
    }
}
