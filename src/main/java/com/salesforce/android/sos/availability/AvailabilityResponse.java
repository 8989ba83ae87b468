package com.salesforce.android.sos.availability;

import com.google.gson.annotations.SerializedName;

/**
 * The answer to an AgentAvailability request: whether an agent is available, or the server to ask
 * instead.
 */
public class AvailabilityResponse {

    @SerializedName("isAvailable")
    private boolean mAvailable;

    @SerializedName("switchServer")
    private String mSwitchServer;

    public boolean isAvailable() {
        return mAvailable;
    }

    public String getSwitchServer() {
        return mSwitchServer;
    }
}
