package com.salesforce.android.sos.service;

/**
 * Hands out the session's component, so that screens the system creates can be injected.
 */
public interface Injector {
    ServiceComponent getServiceComponent();
}
