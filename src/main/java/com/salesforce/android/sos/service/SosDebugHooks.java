package com.salesforce.android.sos.service;

/**
 * Keeps the running service for inspection, from its creation to its destruction.
 */
public final class SosDebugHooks {

    private static SosService sServiceInstance;

    private SosDebugHooks() {
    }

    static void setServiceInstance(SosService service) {
        sServiceInstance = service;
    }

    public static SosService getServiceInstance() {
        return sServiceInstance;
    }
}
