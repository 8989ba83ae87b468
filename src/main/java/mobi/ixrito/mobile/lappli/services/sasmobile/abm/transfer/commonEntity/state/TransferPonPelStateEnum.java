/*
 * Maps the textual transfer state codes to constants and to numeric ids. fromString looks for a
 * case-insensitive match among the constants, and getStateId groups them, with the two pending
 * codes sharing id 1.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.commonEntity.state;

public enum TransferPonPelStateEnum implements TransferStateEnumImpl {

    EAT_EXEC("EAT-EXEC"),
    EAT_ANN("EAT-ANN"),
    REJ("REJ"),
    ANN("ANN"),
    EXEC("EXEC");

    private String mState;

    TransferPonPelStateEnum(String state) {
        this.mState = state;
    }

    /**
     * Returns null for null input or an unknown code; "eat-exec" matches EAT_EXEC because case is
     * ignored.
     */
    public static TransferPonPelStateEnum fromString(String state) {
        if (state != null) {
            for (TransferPonPelStateEnum item : TransferPonPelStateEnum.values()) {
                if (state.equalsIgnoreCase(item.getState())) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * @return Retourne l'état du virement.
     */
    @Override
    public String getState() {
        return mState;
    }

    @Override
    public long getStateId() {
        // mState always matches its own constant, so this lookup returns the current constant; for
        // REJ the result is 2.
        switch (TransferPonPelStateEnum.fromString(mState)) {
            case EAT_EXEC:
            case EAT_ANN:
                return 1;
            case REJ:
                return 2;
            case ANN:
                return 3;
            case EXEC:
                return 4;
            default:
                return 0;
        }
    }
}
