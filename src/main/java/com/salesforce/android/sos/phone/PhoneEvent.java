/*
 * Wraps a TelephonyManager call state and answers the ringing and on-call checks from it.
 */
package com.salesforce.android.sos.phone;

/**
 * The telephony call state changed.
 */
public class PhoneEvent {
    private final int mState;

    public PhoneEvent(int state) {
        mState = state;
    }

    public int getState() {
        return mState;
    }

    public boolean isRinging() {
        return mState == android.telephony.TelephonyManager.CALL_STATE_RINGING;
    }

    /**
     * Any state other than idle counts, so ringing and off-hook both report on call.
     */
    public boolean isOnCall() {
        return mState != android.telephony.TelephonyManager.CALL_STATE_IDLE;
    }
}
