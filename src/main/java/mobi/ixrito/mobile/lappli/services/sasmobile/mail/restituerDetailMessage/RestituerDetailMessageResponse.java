/*
 * Reply to a message-detail request: the common status part comes from the mail response base, and
 * the data part is the message detail entity. The nested enum maps the server's reason codes to
 * named constants so the service can pick an error.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.mail.restituerDetailMessage;

import mobi.ixrito.mobile.lappli.services.sasmobile.mail._components.AbstractMailResponse;

public class RestituerDetailMessageResponse extends AbstractMailResponse {

    /** ---- ---- ---- ---- ---- ---- ---- ---**/
    /** ---- ---- FIELDS  ---- ---- FIELDS ----**/
    /** ---- ---- ---- ---- ---- ---- ---- ---**/

    private RestituerDetailMessageDonneesEntity donnees;

    /** ---- ---- ---- ---- ---- ---- ---- ---**/
    /** ---- ---- GETTERS ---- ---- GETTERS ---**/
    /** ---- ---- ---- ---- ---- ---- ---- ---**/

    public RestituerDetailMessageDonneesEntity getDonnees(){
        return this.donnees;
    }

    /** ---- ---- ---- ---- ---- ---- ---- ---**/
    /** ---- ---- ---- ----- Enums ---- --- ---**/
    /** ---- ---- ---- ---- ---- ---- ---- ---**/

    public enum Reasons {

        REASON_GENERIC_ERR_TECH ("err_tech"),
        REASON_GMS_ERR_TECH("150001") ;

        private String value ;

        Reasons(String value) {
            this.value = value ;
        }

        public String getCode() {
            return value ;
        }

        /**
         * Linear scan comparing each constant's code by exact, case-sensitive string equality;
         * "150001" returns REASON_GMS_ERR_TECH, while an unknown or null code returns null.
         */
        public static Reasons getCodeFromReturn (String returnCode) {

            Reasons[] values = values();
            for (Reasons v : values) {
                if (v.getCode().equals(returnCode)) {
                    return v ;
                }
            }
            return null ;
        }
    }

}
