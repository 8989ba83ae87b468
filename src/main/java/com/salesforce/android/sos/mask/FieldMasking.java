package com.salesforce.android.sos.mask;

/**
 * Answers whether a masked field is exposed to the agent.
 */
public interface FieldMasking {
    boolean isExposed();
}
