/*
 * Maps the raison strings of the wallet update reply to the constants used in
 * UpdateWalletService's switch. Several codes match CreationWalletEnum, but pas_carte and
 * wallet_clos appear only here.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.payment.updateWallet;

public enum UpdateWalletEnum {

    REASON_NO_CARD("pas_carte"),
    REASON_INVALID_LOGIN("login_invalide"),
    REASON_LOGIN_ALREADY_EXIST("login_existant"),
    REASON_PASSWORD_LENGTH("pwd_taille_ko"),
    REASON_PASSWORD_FORMAT("pwd_format_ko"),
    REASON_PASSWORD_INVALID("pwd_ko"),
    REASON_WALLET_CLOSED("wallet_clos"),
    REASON_WALLET_SUSPENDED("wallet_suspendu"),
    REASON_ERR_TECH("err_tech");

    private String value;

    UpdateWalletEnum(String value) {
        this.value = value;
    }

    public String getCode() {
        return value;
    }

    /**
     * Same scan as the creation enum: an exact match on the code, or null when none matches, which
     * the service turns into REASON_ERR_TECH.
     */
    public static UpdateWalletEnum getCodeFromReturn(String returnCode) {
        for (UpdateWalletEnum creationReturnCode : UpdateWalletEnum.values()) {
            if (creationReturnCode.getCode().equals(returnCode)) {
                return creationReturnCode;
            }
        }
        return null;
    }

}
