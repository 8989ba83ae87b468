package com.salesforce.android.sos.liveagent.response.message;

import com.google.gson.annotations.SerializedName;
import com.salesforce.android.sos.liveagent.SosSessionInfo;

/**
 * The "SosClient/SessionUpdate" message: the session's new data, or none.
 */
public class SessionUpdateMessage {

    @SerializedName("sessionData")
    private SosSessionInfo mSessionData;

    public SosSessionInfo getSessionData() {
        return mSessionData;
    }
}
