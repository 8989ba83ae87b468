package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.paylibp2p.common;

/**
 * How a Paylib P2P transfer reaches its recipient's bank (typeVirement): an ordinary SEPA credit
 * transfer, an instant payment, or unknown (the recipient's bank did not say).
 */
public enum PaylibP2PTransferTypeEnum {
    NORMAL_SEPA_CREDIT_TRANSFER("SCT"),
    INSTANT_PAYMENT("SCT_INST"),
    UNKNOWN("INCONNU");

    private final String mTypeValue;

    PaylibP2PTransferTypeEnum(String typeValue) {
        mTypeValue = typeValue;
    }

    public String getTypeValue() {
        return mTypeValue;
    }

    /** The type of that server value, null for any other. */
    public static PaylibP2PTransferTypeEnum getTypeForValue(String value) {
        for (PaylibP2PTransferTypeEnum type : values()) {
            if (type.mTypeValue.equals(value)) {
                return type;
            }
        }
        return null;
    }
}
