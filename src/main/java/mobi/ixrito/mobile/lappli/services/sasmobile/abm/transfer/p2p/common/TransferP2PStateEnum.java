/*
 * Lists the P2P transfer states, each holding its state text. It maps each one to the numeric id
 * that TransferStateEnumImpl asks for.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.common;

import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.commonEntity.state.TransferStateEnumImpl;

public enum TransferP2PStateEnum implements TransferStateEnumImpl {
    ATTENTE("ATTENTE"),
    ANNULE("ANNULE"),
    ACCEPTE("ACCEPTE"),
    VALIDATED("VALIDATED");

    private String mState;

    TransferP2PStateEnum(String state) {
        mState = state;
    }

    /**
     * The match ignores case, so "accepte" yields ACCEPTE. Null or unmatched text returns null.
     */
    public static TransferP2PStateEnum fromString(String text) {
        if (text != null) {
            for (TransferP2PStateEnum tppse : TransferP2PStateEnum.values()) {
                if (text.equalsIgnoreCase(tppse.getState())) {
                    return tppse;
                }
            }
        }
        return null;
    }

    @Override
    public long getStateId() {
        // mState always matches its own constant, so this lookup never yields null. VALIDATED has
        // no case and falls to the default: VALIDATED gives 0, while ANNULE gives 2.
        switch (fromString(mState)) {
            case ATTENTE:
                return 1L;
            case ANNULE:
                return 2L;
            case ACCEPTE:
                return 3L;
            default:
                return 0L;
        }
    }

    @Override
    public String getState() {
        return mState;
    }
}
