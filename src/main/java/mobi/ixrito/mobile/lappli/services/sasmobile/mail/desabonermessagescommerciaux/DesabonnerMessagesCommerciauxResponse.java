/*
 * Response body for the call that unsubscribes the mailbox from commercial messages. Its data
 * object has no fields, and the nested enum translates the raw reason string into a constant that
 * the service switches on.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.mail.desabonermessagescommerciaux;

import mobi.ixrito.mobile.lappli.services.sasmobile.mail._components.AbstractMailResponse;

/**
 * response class
 */
public class DesabonnerMessagesCommerciauxResponse extends AbstractMailResponse {

    private OdtReponseDesabonnerMessagesCommerciaux donnees;

    public OdtReponseDesabonnerMessagesCommerciaux getDonnees() {
        return donnees;
    }

    public void setDonnees(OdtReponseDesabonnerMessagesCommerciaux donnees) {
        this.donnees = donnees;
    }

    public static enum Reasons {
        REASON_GENERIC_ERR_TECH("err_tech"), REASON_GMS_ERR_TECH(AbstractMailResponse.REASON_MAIL_ERR_TECH);
        private String value;

        private Reasons(String value) {
            this.value = value;
        }

        public String getCode() {
            return value;
        }

        /**
         * Linear scan over both constants: "err_tech" returns REASON_GENERIC_ERR_TECH, and any
         * unmatched or null code returns null.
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
