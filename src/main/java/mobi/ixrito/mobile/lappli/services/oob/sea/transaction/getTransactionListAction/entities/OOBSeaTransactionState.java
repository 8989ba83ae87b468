/*
 * Names the transaction states with their server string codes. For each of the fifteen constants,
 * the code equals the constant's name, so getCode() and name() return the same text.
 */
package mobi.ixrito.mobile.lappli.services.oob.sea.transaction.getTransactionListAction.entities;

/**
 * Enum defining Transaction states
 */

public enum OOBSeaTransactionState {
    REFUSED("REFUSED"),

    CANCELLED("CANCELLED"),
    WAIT_CREATED("WAIT_CREATED"),
    WAIT_DYNAMIC_KEYBOARD("WAIT_DYNAMIC_KEYBOARD"),
    WAIT_REGISTER_PIN("WAIT_REGISTER_PIN"),
    WAIT_OTP("WAIT_OTP"),
    WAIT_USER_DATA_ACTION("WAIT_USER_DATA_ACTION"),
    WAIT_CHALLENGE_KEY("WAIT_CHALLENGE_KEY"),
    WAIT_TEST_AUTHEN("WAIT_TEST_AUTHEN"),
    ENROLL_DONE_OK("ENROLL_DONE_OK"),
    WAIT_CTX("WAIT_CTX"),
    WAIT_AUTH_ACTION("WAIT_AUTH_ACTION"),
    WAIT_FINALIZE_AUTH("WAIT_FINALIZE_AUTH"),
    AUTH_DONE_OK("AUTH_DONE_OK"),
    TIMEOUT("TIMEOUT");

    /**
     * Any new state must use the server's exact string, because only this field carries the value
     * sent over the wire.
     */
    private final String mCode;

    private OOBSeaTransactionState(String code) {
        this.mCode = code;
    }

    public String getCode() {
        return mCode;
    }
}
