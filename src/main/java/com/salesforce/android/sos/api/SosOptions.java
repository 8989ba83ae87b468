package com.salesforce.android.sos.api;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Where a session connects to: the live agent host, the organization and deployment, and the
 * custom data handed to the agent with the request.
 */
public class SosOptions implements Serializable {

    private final HashMap<String, Object> mCustomData;
    private final String mLiveAgentPod;
    private final String mOrgId;
    private final String mDeploymentId;

    public SosOptions(Map<String, Object> customData, String liveAgentPod, String orgId, String deploymentId) {
        mCustomData = customData == null ? null : new HashMap<>(customData);
        mLiveAgentPod = liveAgentPod;
        mOrgId = orgId;
        mDeploymentId = deploymentId;
    }

    public Map<String, Object> getCustomData() {
        return mCustomData;
    }

    public String getLiveAgentPod() {
        return mLiveAgentPod;
    }

    public String getOrgId() {
        return mOrgId;
    }

    public String getDeploymentId() {
        return mDeploymentId;
    }
}
