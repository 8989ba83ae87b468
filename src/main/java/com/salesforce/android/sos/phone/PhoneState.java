package com.salesforce.android.sos.phone;

/**
 * Answers whether a phone call rings or is going on.
 */
public interface PhoneState {
    boolean isOnCall();
}
