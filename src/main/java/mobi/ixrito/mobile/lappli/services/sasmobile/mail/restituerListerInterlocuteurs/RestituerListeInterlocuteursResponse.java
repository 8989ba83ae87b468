/*
 * Wraps the interlocutor payload and maps failure reason codes to the two constants the service
 * switches on.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.mail.restituerListerInterlocuteurs;

import mobi.ixrito.mobile.lappli.services.sasmobile.mail._components.AbstractMailResponse;

public class RestituerListeInterlocuteursResponse extends AbstractMailResponse {
    public enum Reasons {
        REASON_GENERIC_ERR_TECH("err_tech"),
        REASON_GMS_ERR_TECH("150001");

        private String value;

        Reasons(String v) {
            value = v;
        }

        public String getCode() {
            return value;
        }

        /**
         * Returns the constant whose code equals the given string, or null when none matches,
         * including for a null code.
         */
        public static Reasons getCodeFromReturn(String code) {
            for (Reasons reason : Reasons.values()) {
                if (reason.getCode().equals(code)) {
                    return reason;
                }
            }
            return null;
        }
    }

    /**
     * Dispatched to listeners only with an "ok" status.
     */
    private RestituerListeInterlocuteursDonneesEntity donnees;

    public RestituerListeInterlocuteursDonneesEntity getDonnees() {
        return donnees;
    }
}
