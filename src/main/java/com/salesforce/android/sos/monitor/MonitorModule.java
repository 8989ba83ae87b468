package com.salesforce.android.sos.monitor;

/**
 * Provides the connection strength, which the connection monitor measures.
 */
public class MonitorModule {

    ConnectionStrength provideConnectionStrength(ConnectionMonitor monitor) {
        return monitor;
    }
}
