/*
 * Decoded reply to a PEL transfer cancellation: getDonnees exposes the payload, and
 * REASON_WRONG_SECRET_CODE is the reason string the service matches.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.pel.annulation;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;

public class PELAnnulationVirementResponse  extends SasMobServiceResponse {

    public static final String REASON_WRONG_SECRET_CODE = "mauvais_code_secret";

    public PELAnnulationVirementDonneesEntity getDonnees() {
        return donnees;
    }

    private PELAnnulationVirementDonneesEntity donnees;

}
