package com.salesforce.android.sos.service;

import com.salesforce.android.sos.logging.LoggableErrorEvent;

/**
 * An exception that no code caught while the session ran, with its stack trace.
 */
public class UncaughtExceptionEvent extends LoggableErrorEvent {

    public UncaughtExceptionEvent(String stackTrace) {
        super("Uncaught exception", stackTrace);
    }
}
