/*
 * Response body shared by wallet creation and wallet update. donnees carries the creation entity,
 * and the nested enum maps each raison string known to the creation service to a constant.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.payment.creationWallet;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;

public class WalletResponse extends SasMobServiceResponse {
    private CreationWalletResponseEntity donnees;

    public WalletResponse() {
    }

    public CreationWalletResponseEntity getDonnees() {
        return this.donnees;
    }

    public void setDonnees(CreationWalletResponseEntity donnees) {
        this.donnees = donnees;
    }

    // ENUM
    public enum CreationWalletEnum {

        REASON_NO_LOGIN("pas_login"),
        REASON_INVALID_LOGIN("login_invalide"),
        REASON_NO_PASSWORD("pas_pwd"),
        REASON_PASSWORD_LENGTH("pwd_taille_ko"),
        REASON_PASSWORD_FORMAT("pwd_format_ko"),
        REASON_PASSWORD_LOGIN("pwd_login_identique"),
        REASON_PASSWORD_INVALID("pwd_ko"),
        REASON_LOGIN_ALREADY_EXIST("login_existant"),
        REASON_WALLET_SUSPENDED("wallet_suspendu"),
        REASON_ERR_TECH("err_tech");

        /**
         * The raw raison string that a reply is matched against, set once for each constant.
         */
        private String value;

        CreationWalletEnum(String value) {
            this.value = value;
        }

        public String getCode() {
            return value;
        }

        /**
         * Scans the constants in order with a case-sensitive equals and returns the first whose
         * code matches, or null when none does, including for a null returnCode. For example,
         * "login_existant" gives REASON_LOGIN_ALREADY_EXIST, while "Login_existant" gives null.
         */
        public static CreationWalletEnum getCodeFromReturn(String returnCode) {
            for (CreationWalletEnum creationReturnCode: CreationWalletEnum.values()) {
                if (creationReturnCode.getCode().equals(returnCode)) {
                    return creationReturnCode;
                }
            }
            return null;
        }
    }
}
