/*
 * An event holding a session id and a reference id. Its constructor passes the session id to the
 * superclass with the fixed tag "sos". Gson writes the reference id under the key "referenceId".
 */
package com.salesforce.android.sos.logging.event;

import com.google.gson.annotations.SerializedName;

import f.o.a.a.a.c.a;
import f.o.a.a.a.c.e.b;

@a(groupId = "avSessionReferenceEvents")
public class AVSessionReferenceEvent extends b {

    @SerializedName("referenceId")
    final String mReferenceId;

    public AVSessionReferenceEvent(String sessionId, String referenceId) {
        super("sos", sessionId);
        mReferenceId = referenceId;
    }


    /**
     * @return the mReferenceId
     */
    public String getReferenceId() {
        return mReferenceId;
    }
}
