package com.salesforce.android.sos.liveagent.response.message;

import com.google.gson.annotations.SerializedName;

/**
 * The "SosClient/SessionEnd" message: the server ended the session.
 */
public class SessionEndMessage {

    @SerializedName("reason")
    private String mReason;
}
