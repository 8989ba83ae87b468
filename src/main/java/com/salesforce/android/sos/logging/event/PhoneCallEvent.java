/*
 * Turns an Android telephony call state into the text "RINGING", "STARTED" or "ENDED". The text is
 * held in an event that Gson serializes under the key "state".
 */
package com.salesforce.android.sos.logging.event;

import androidx.annotation.IntDef;
import android.telephony.TelephonyManager;

import com.google.gson.annotations.SerializedName;

import f.o.a.a.a.c.a;
import f.o.a.a.a.c.e.b;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@a(groupId = "phoneCallEvents")
public class PhoneCallEvent extends b {

    /**
     * A source-only annotation that lets lint check that callers pass one of the three constants
     * below.
     */
    @IntDef({RINGING, STARTED, ENDED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
    }

    /**
     * These constants reuse TelephonyManager's call-state values, so such a state can be passed in
     * unchanged. Off-hook maps to STARTED and idle maps to ENDED.
     */
    public static final int RINGING = TelephonyManager.CALL_STATE_RINGING;
    public static final int STARTED = TelephonyManager.CALL_STATE_OFFHOOK;
    public static final int ENDED = TelephonyManager.CALL_STATE_IDLE;

    @SerializedName("state")
    final String mState;

    public PhoneCallEvent(String sessionId, @State int state) {
        super("sos", sessionId);
        switch (state) {
            case RINGING:
                mState = "RINGING";
                break;
            case STARTED:
                mState = "STARTED";
                break;
            case ENDED:
            // Any value outside the three constants falls through to "ENDED", so mState is always
            // assigned.
            default:
                mState = "ENDED";
                break;
        }
    }

    /**
     * @return the mState
     */
    public String getState() {
        return mState;
    }
}
