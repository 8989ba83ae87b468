/*
 * Models the message-transfer reply. It carries the data block with the quota flag and the Reasons
 * enum, which maps server reason strings to constants.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.mail.transfererMessage;

import mobi.ixrito.mobile.lappli.services.sasmobile.mail._components.AbstractMailResponse;

public class TransfererMessageResponse extends AbstractMailResponse {

    private TransfererMessageDonneesEntity donnees;

    /**
     * @return the {@link #donnees}
     */
    public TransfererMessageDonneesEntity getDonnees() {
        return donnees;
    }

    /**
     * @param pDonnees (TransfererMessageDonneesEntity) the {@link #donnees} to set
     */
    public void setDonnees(TransfererMessageDonneesEntity pDonnees) {
        donnees = pDonnees;
    }


    public enum Reasons {

        REASON_GENERIC_ERR_TECH("err_tech"),

        REASON_GMS_ERR_TECH("150001");

        private String value;

        Reasons(String pValue) {
            this.value = pValue;
        }

        public String getCode() {
            return value;
        }

        /**
         * Checks each constant's code against the given string in turn and returns null when none
         * matches, including for a null input, because no constant's code is null.
         */
        public static Reasons getCodeFromReturn(String pCodeReturn) {
            for (Reasons enumValue : Reasons.values()) {
                if (enumValue.getCode().equals(pCodeReturn)) {
                    return enumValue;
                }
            }
            return null;
        }

    }

}
