// Stand-in for the live-agent companion library (not served): the mobile radio in use.
package f.o.a.a.a.e.d.b;

public enum RadioType {
    UNKNOWN("unknown"),
    GPRS("gprs"),
    EDGE("edge"),
    UMTS("umts"),
    HSPA("hspa"),
    LTE("lte"),
    NR("nr");

    private final String mRadioName;

    RadioType(String radioName) {
        mRadioName = radioName;
    }

    public String getRadioName() {
        return mRadioName;
    }

    static RadioType fromNetworkType(int networkType) {
        switch (networkType) {
            case android.telephony.TelephonyManager.NETWORK_TYPE_GPRS: return GPRS;
            case android.telephony.TelephonyManager.NETWORK_TYPE_EDGE: return EDGE;
            case android.telephony.TelephonyManager.NETWORK_TYPE_UMTS: return UMTS;
            case android.telephony.TelephonyManager.NETWORK_TYPE_HSPA: return HSPA;
            case android.telephony.TelephonyManager.NETWORK_TYPE_LTE: return LTE;
            case android.telephony.TelephonyManager.NETWORK_TYPE_NR: return NR;
            default: return UNKNOWN;
        }
    }
}
