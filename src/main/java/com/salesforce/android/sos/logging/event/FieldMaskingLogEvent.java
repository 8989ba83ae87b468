/*
 * Turns the boolean fieldsExposed into a text status, "EXPOSED" when true and "MASKED" when false.
 * The status is held in an event that Gson serializes under the key "status".
 */
package com.salesforce.android.sos.logging.event;

import com.google.gson.annotations.SerializedName;

import f.o.a.a.a.c.a;
import f.o.a.a.a.c.e.b;

@a(groupId = "fieldMaskingEvents")
public class FieldMaskingLogEvent extends b {

    @SerializedName("status")
    final String mStatus;

    public FieldMaskingLogEvent(String sessionId, boolean fieldsExposed) {
        super("sos", sessionId);
        mStatus = fieldsExposed ? "EXPOSED" : "MASKED";
    }

    /**
     * @return the mStatus
     */
    public String getStatus() {
        return mStatus;
    }
}
