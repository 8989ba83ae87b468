package com.salesforce.android.sos.phone;

/**
 * The telephony call state changed.
 */
public class PhoneEvent {
    private final int mCallState;

    public PhoneEvent(int callState) {
        mCallState = callState;
    }

    public int getCallState() {
        return mCallState;
    }

    public boolean isRinging() {
        return mCallState == android.telephony.TelephonyManager.CALL_STATE_RINGING;
    }

    public boolean isOnCall() {
        return mCallState != android.telephony.TelephonyManager.CALL_STATE_IDLE;
    }
}
