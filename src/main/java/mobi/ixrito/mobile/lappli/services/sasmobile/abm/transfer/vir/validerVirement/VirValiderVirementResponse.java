/*
 * Typed response body for the transfer validation call, adding a donnees payload, readable through
 * its getter, to the shared response fields.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.vir.validerVirement;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;

public class VirValiderVirementResponse extends SasMobServiceResponse {

    private VirValiderVirementDonneesEntity donnees;

    public VirValiderVirementDonneesEntity getDonnees() {
        return donnees;
    }
}
