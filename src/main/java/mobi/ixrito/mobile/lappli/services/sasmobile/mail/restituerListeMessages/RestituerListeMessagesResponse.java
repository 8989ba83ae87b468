/*
 * Wraps the message-list payload and maps the server's failure reason codes to enum constants for
 * the service's error switch.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.mail.restituerListeMessages;

import java.io.Serializable;

import mobi.ixrito.mobile.lappli.services.sasmobile.mail._components.AbstractMailResponse;

public class RestituerListeMessagesResponse extends AbstractMailResponse implements Serializable {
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
         * Linear search over the constants by code; returns null for an unknown or null code,
         * since each constant's own code is the receiver of equals.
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
     * Read by the service only after an "ok" status.
     */
    private RestituerListeMessagesDonneesEntity donnees;

    public RestituerListeMessagesDonneesEntity getDonnees() {
        return donnees;
    }

    public void setDonnees(RestituerListeMessagesDonneesEntity donnees) {
        this.donnees = donnees;
    }
}
