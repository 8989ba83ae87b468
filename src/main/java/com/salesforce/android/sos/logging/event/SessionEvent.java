/*
 * Carries the session, organization and deployment ids as an event serialized by Gson.
 */
package com.salesforce.android.sos.logging.event;

import com.google.gson.annotations.SerializedName;

import f.o.a.a.a.c.a;
import f.o.a.a.a.c.e.b;

@a(groupId = "sessionEvents")
public class SessionEvent extends b {

    @SerializedName("sessionId")
    final String mSessionId;

    @SerializedName("organizationId")
    final String mOrganizationId;

    @SerializedName("deploymentId")
    final String mDeploymentId;

    public SessionEvent(String orgId, String sessionId, String organizationId, String deploymentId) {
        // The first parameter, not sessionId, is passed to the superclass constructor. sessionId
        // is kept only in this class's own field.
        super("sos", orgId);
        mSessionId = sessionId;
        mOrganizationId = organizationId;
        mDeploymentId = deploymentId;
    }

    public String getDeploymentId() {
        return mDeploymentId;
    }

    /**
     * Overrides an inherited getter so that it returns the organizationId given to this
     * constructor.
     */
    @Override
    public String getOrganizationId() {
        return mOrganizationId;
    }

    public String getSessionId() {
        return mSessionId;
    }
}
