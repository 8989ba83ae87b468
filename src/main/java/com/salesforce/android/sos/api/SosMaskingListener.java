package com.salesforce.android.sos.api;

/**
 * Hears when a masked field is exposed to, or hidden again from, the agent.
 */
public interface SosMaskingListener {
    void onMaskedFieldsExposed();

    void onMaskedFieldsHidden();
}
