/*
 * Turns a connection-strength snapshot into an event. The numeric strength becomes a text status,
 * and the packet-loss ratio and bandwidth are copied as floats. Gson serializes all three under
 * the keys shown.
 */
package com.salesforce.android.sos.logging.event;

import com.google.gson.annotations.SerializedName;
import com.salesforce.android.sos.monitor.ConnectionStrength;

import f.o.a.a.a.c.a;
import f.o.a.a.a.c.e.b;

@a(groupId = "connectionStatusEvents")
public class ConnectionStatusEvent extends b {

    @SerializedName("packetLossRatio")
    final float mPacketLoss;
    @SerializedName("bandwidth")
    final float mBandwidth;
    @SerializedName("status")
    final String mStatus;

    public ConnectionStatusEvent(String sessionId, ConnectionStrength.Snapshot snapshot) {
        super("sos", sessionId);
        String status = "unknown"; // strength 2 is poor, 1 is good, anything else unknown
        if (snapshot.getStrength() == 2) {
            status = "poor";
        } else if (snapshot.getStrength() == 1) {
            status = "good";
        }

        // The snapshot's values are copied once here as primitives, so later changes to the
        // snapshot do not reach this event.
        mPacketLoss = snapshot.getPacketLossRatio();
        mBandwidth = snapshot.getBandwidth();
        mStatus = status;
    }

    /**
     * The getters box the primitive float fields, so they never return null.
     */
    public Float getBandwidth() {
        return mBandwidth;
    }

    public Float getPacketLoss() {
        return mPacketLoss;
    }

    public String getStatus() {
        return mStatus;
    }
}
