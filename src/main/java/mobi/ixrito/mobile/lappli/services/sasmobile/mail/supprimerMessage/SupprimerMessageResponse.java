package mobi.ixrito.mobile.lappli.services.sasmobile.mail.supprimerMessage;

import java.io.Serializable;

import mobi.ixrito.mobile.lappli.services.sasmobile.mail._components.AbstractMailResponse;

/**
 * Response of the delete call: only its common block (statut, raison) is read.
 */
public class SupprimerMessageResponse extends AbstractMailResponse implements Serializable {

    public static enum Reasons {
        REASON_GENERIC_ERR_TECH("err_tech"),
        REASON_GMS_ERR_TECH(AbstractMailResponse.REASON_MAIL_ERR_TECH),
        REASON_MSG_NON_SUPPRIMABLE_OU_DEPLACEABLE(AbstractMailResponse.REASON_MAIL_MSG_NON_SUPPRIMABLE_OU_DEPLACEABLE);

        private String value;

        private Reasons(String value) {
            this.value = value;
        }

        public String getCode() {
            return value;
        }

        /**
         * Exact string match; an unknown or null code returns null.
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
