package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.paylibp2p.common;

import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.commonEntity.state.TransferStateEnumImpl;

/**
 * The states of a Paylib P2P transfer, as the server writes them (statutVirement): under way
 * (it can still be cancelled), done, cancelled, or expired (its recipient never claimed it).
 */
public enum TransferPaylibP2PStateEnum implements TransferStateEnumImpl {
    IN_PROGRESS("EN_COURS", 1L),
    VALIDATED("VALIDE", 0L),
    CANCELED("ANNULE", 2L),
    EXPIRED("EXPIRE", 3L),
    UNKNOWN("", -1L);

    private final String mState;
    private final long mStateId;

    TransferPaylibP2PStateEnum(String state, long stateId) {
        mState = state;
        mStateId = stateId;
    }

    /** The state of that server value (or of a constant's name), UNKNOWN for any other. */
    public static TransferPaylibP2PStateEnum fromString(String text) {
        if (text != null) {
            for (TransferPaylibP2PStateEnum state : values()) {
                if (state != UNKNOWN && (text.equalsIgnoreCase(state.mState) || text.equalsIgnoreCase(state.name()))) {
                    return state;
                }
            }
        }
        return UNKNOWN;
    }

    @Override
    public String getState() {
        return mState;
    }

    @Override
    public long getStateId() {
        return mStateId;
    }
}
