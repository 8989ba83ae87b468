/*
 * Carries the reply of the login check for payment: the payload entity next to the inherited
 * common block, and an enum that turns the server's reason string into one of four outcomes, which
 * the service uses to choose an error.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.payment.verifLoginPeps;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;

/**
 * Response of {@link VerifLoginPepsService}
 */
@SuppressWarnings("serial")
public class VerifLoginPepsResponse extends SasMobServiceResponse {
    /**
     * see {@link VerifLoginPepsResponse#getDonnees()}
     */
    private VerifLoginPepsResponseEntity donnees;

    /*
     * ENUM
     */
    public enum VerifLoginEnum {
        REASON_NO_LOGIN("pas_login"),
        REASON_INVALID_LOGIN("login_invalide"),
        REASON_LOGIN_ALREADY_EXIST("login_existant"),
        REASON_ERR_TECH("err_tech");

        /**
         * Wire code that the server puts in the reason field, as given to the constructor of each
         * constant.
         */
        private String value;

        VerifLoginEnum(String value) {
            this.value = value;
        }

        public String getCode() {
            return this.value;
        }

        /**
         * @return the value whose code matches, or null when none does
         */
        public static VerifLoginEnum getCodeFromReturn(String code) {
            // Matching uses exact, case-sensitive equals on each stored code, so "login_invalide"
            // gives REASON_INVALID_LOGIN while "LOGIN_INVALIDE" or null gives null.
            for (VerifLoginEnum vle : values()) {
                if (vle.getCode().equals(code)) {
                    return vle;
                }
            }
            return null;
        }

    }

    /*
     * GETTER - SETTER
     */
    /**
     * @return VerifLoginPepsResponseEntity object holding the response data.
     */
    public VerifLoginPepsResponseEntity getDonnees() {
        return donnees;
    }

    public void setDonnees(VerifLoginPepsResponseEntity donnees) {
        this.donnees = donnees;
    }

}
