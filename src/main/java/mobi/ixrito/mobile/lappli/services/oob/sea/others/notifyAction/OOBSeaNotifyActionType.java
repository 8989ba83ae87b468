/*
 * Lists the kinds of action a notify request can name. Each constant's code is the same string as
 * its own name, and getCode returns it.
 */
package mobi.ixrito.mobile.lappli.services.oob.sea.others.notifyAction;

/**
 * Types d'actions possible pour l'action notify
 */
public enum OOBSeaNotifyActionType {
    CANCELLATION_ENROL("CANCELLATION_ENROL"),
    CANCELLATION_CHANGEPIN("CANCELLATION_CHANGEPIN"),
    FRAUD("FRAUD"),
    UPDATE_PUSH_ID("UPDATE_PUSH_ID"),
    GEN_OTP("GEN_OTP"),
    PUSH_SMS("PUSH_SMS"),
    OOBMI_OK("OOBMI_OK");

    private final String code;

    OOBSeaNotifyActionType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
