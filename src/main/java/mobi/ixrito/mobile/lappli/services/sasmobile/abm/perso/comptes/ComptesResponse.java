/*
 * Reply of the accounts call: the inherited header, the account payload, and an enum that ties
 * each known reason string to a named constant.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.perso.comptes;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;

public class ComptesResponse extends SasMobServiceResponse {

    private ComptesDonneesEntity donnees;

    /**
     * ComptesService checks this code when the status is "ok", not when it is "nok".
     */
    public static final String REASON_PAS_COMPTES = "pas_comptes";

    public enum Reasons {
        REASON_ERR_TECH("err_tech"),
        REASON_ERR_SEL("err_sel"),
        /**
         * Reuses the class constant, so the enum code and the string always match.
         */
        REASON_PAS_COMPTES(ComptesResponse.REASON_PAS_COMPTES);

        private String value;

        private Reasons(String returnValue) {
            this.value = returnValue;
        }

        public String getCode() {
            return this.value;
        }

        /**
         * Scans the three values in order and returns the first whose code equals pReturn. It
         * returns null when none match, including when pReturn is null, since equals(null) is
         * false.
         */
        public static Reasons getCodeFromReturn(String pReturn) {
            for (Reasons errCodes : Reasons.values()) {
                if (errCodes.getCode().equals(pReturn)) {
                    return errCodes;
                }
            }
            return null;
        }
    }

    //----------------------------------------------------------------------------------------------
    // GETTERS AND SETTERS
    //----------------------------------------------------------------------------------------------

	public ComptesDonneesEntity getDonnees() {
		return donnees;
	}

}
