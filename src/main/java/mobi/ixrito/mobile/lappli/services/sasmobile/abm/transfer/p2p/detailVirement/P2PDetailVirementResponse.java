/*
 * Holds the payload of a P2P transfer detail answer on top of the shared SasMobServiceResponse
 * fields, and exposes it read-only through getDonnees.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.detailVirement;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;

public class P2PDetailVirementResponse extends SasMobServiceResponse {

    private P2PDetailVirementDonneesEntity donnees;

    public P2PDetailVirementResponse(){
        super();
    }

    public P2PDetailVirementDonneesEntity getDonnees() {
        return donnees;
    }
}
