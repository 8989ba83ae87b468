/*
 * Response body for saving a draft. Its data reuses the send-message entity, from which the
 * service reads the quota-exceeded flag. Its Reasons enum covers the technical, attachment and
 * quota failures that a draft save can report.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.mail.enregistrerBrouillon;

import java.io.Serializable;

import mobi.ixrito.mobile.lappli.services.sasmobile.mail._components.AbstractMailResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail.envoyerMessage.OdtReponseEnvoyerMessageEntity;

public class EnregistrerBrouillonResponse extends AbstractMailResponse implements Serializable {

    private OdtReponseEnvoyerMessageEntity donnees;

    public OdtReponseEnvoyerMessageEntity getDonnees() {
        return donnees;
    }

    public void setDonnees(OdtReponseEnvoyerMessageEntity donnees) {
        this.donnees = donnees;
    }

    /**
     * Every code here is distinct, so at most one constant matches a given reason string.
     */
    public static enum Reasons {
        REASON_GENERIC_ERR_TECH("err_tech"),
        REASON_GMS_ERR_TECH(AbstractMailResponse.REASON_MAIL_ERR_TECH),
        REASON_VIRUS_IN_ATTACHMENT(AbstractMailResponse.REASON_MAIL_VIRUS_IN_ATTACHMENT),
        REASON_INVALID_ATTACHMENT_SIZE(AbstractMailResponse.REASON_MAIL_INVALID_ATTACHMENT_SIZE),
        REASON_INVALID_ATTACHMENT_FORMAT(AbstractMailResponse.REASON_MAIL_INVALID_ATTACHMENT_FORMAT),
        REASON_MAILBOX_OVERQUOTA(AbstractMailResponse.REASON_MAIL_MAILBOX_OVERQUOTA);

        private String value;

        private Reasons(String value) {
            this.value = value;
        }

        public String getCode() {
            return value;
        }

        /**
         * Returns null for an unknown or null code, and the service's switch then throws, which
         * sends control to its catch block.
         */
        public static Reasons getCodeFromReturn(String returnCode) {
            for (Reasons reasons : values()) {
                if (reasons.getCode().equals(returnCode)) {
                    return reasons;
                }
            }
            return null;
        }
    }
}
