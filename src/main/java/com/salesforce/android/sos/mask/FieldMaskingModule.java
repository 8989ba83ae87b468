package com.salesforce.android.sos.mask;

import android.util.SparseBooleanArray;

/**
 * Provides field masking, which the manager does, and its table of masked views.
 */
public class FieldMaskingModule {

    FieldMasking provideFieldMasking(FieldMaskingManager manager) {
        return manager;
    }

    SparseBooleanArray provideSparseBooleanArray() {
        return new SparseBooleanArray();
    }
}
