/*
 * Holds the parsed reply of the pel_validervirement.json request, exposing donnees only through
 * getDonnees.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.pel.validerVirement;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;

public class PELValiderVirementResponse extends SasMobServiceResponse {

    private PELValiderVirementDonneesEntity donnees;

    public PELValiderVirementDonneesEntity getDonnees() {
        return donnees;
    }
}
