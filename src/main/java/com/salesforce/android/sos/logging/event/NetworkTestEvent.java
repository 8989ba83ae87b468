/*
 * Copies the packet loss, bandwidth and pass/fail result of a network check into an event. The
 * event is tagged with the test type "OPENTOK" and serialized by Gson.
 */
package com.salesforce.android.sos.logging.event;

import com.google.gson.annotations.SerializedName;
import com.salesforce.android.sos.networkcheck.NetworkCheck;

import f.o.a.a.a.c.a;
import f.o.a.a.a.c.e.b;

@a(groupId = "networkTestEvents")
public class NetworkTestEvent extends b {

    @SerializedName("testType")
    final String mTestType;
    @SerializedName("packetLossRatio")
    final double mPacketLossRatio;
    @SerializedName("bandwidth")
    final double mBandwidth;
    @SerializedName("result")
    final boolean mResult;

    public NetworkTestEvent(String sessionId, NetworkCheck.Statistics stats) {
        super("sos", sessionId);
        mTestType = "OPENTOK";
        // The statistics are copied into primitive fields at construction, so later changes to the
        // stats object are not reflected here.
        mPacketLossRatio = stats.getPacketLoss();
        mBandwidth = stats.getBandwidth();
        mResult = stats.passed();
    }

    public Double getBandwidth() {
        return mBandwidth;
    }

    public Double getPacketLossRatio() {
        return mPacketLossRatio;
    }

    public Boolean getResult() {
        return mResult;
    }

    /**
     * Returns the same constant that the constructor stores in mTestType.
     */
    public String getTestType() {
        return "OPENTOK";
    }
}
