package com.salesforce.android.sos.phone;

/**
 * Provides the phone state, which the phone listener follows.
 */
public class PhoneModule {

    PhoneState providePhoneState(PhoneListener phoneListener) {
        return phoneListener;
    }
}
