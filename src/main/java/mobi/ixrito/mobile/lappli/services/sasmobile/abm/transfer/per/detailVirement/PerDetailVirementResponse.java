/*
 * Holds the parsed body of the transfer detail call: the inherited status block plus the donnees
 * payload.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per.detailVirement;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;

/**
 * Reponse du service "/abm/per/per_detailvirement.json"
 */
public class PerDetailVirementResponse extends SasMobServiceResponse {
    private PerDetailVirementDonneesEntity donnees;

    public PerDetailVirementDonneesEntity getDonnees() {
        return donnees;
    }
}
