/*
 * Holds the parsed reply of the pel_detailvirement.json request; donnees has no setter here and is
 * only read through getDonnees.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.pel.detailVirement;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;

public class PELDetailVirementResponse extends SasMobServiceResponse {

    private PELDetailVirementDonneesEntity donnees;

    public PELDetailVirementDonneesEntity getDonnees() {
        return donnees;
    }

}
