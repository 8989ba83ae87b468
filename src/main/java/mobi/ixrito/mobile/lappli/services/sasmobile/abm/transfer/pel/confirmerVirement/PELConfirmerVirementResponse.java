/*
 * Decoded reply to a PEL transfer confirmation: getDonnees exposes the payload, and
 * REASON_WRONG_SECRET_CODE names the wrong-code reason the service checks.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.pel.confirmerVirement;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;

public class PELConfirmerVirementResponse  extends SasMobServiceResponse {
    public static final String REASON_WRONG_SECRET_CODE = "mauvais_code_secret";

    public PELConfirmerVirementDonneesEntity getDonnees() {
        return donnees;
    }

    private PELConfirmerVirementDonneesEntity donnees;

}
