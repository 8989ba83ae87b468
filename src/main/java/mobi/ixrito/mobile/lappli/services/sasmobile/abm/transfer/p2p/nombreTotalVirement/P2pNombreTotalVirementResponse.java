/*
 * Holds the transfer count payload on top of the shared SasMobServiceResponse fields; unlike the
 * history and account responses, it extends SasMobServiceResponse directly.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.nombreTotalVirement;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;

public class P2pNombreTotalVirementResponse extends SasMobServiceResponse {

    private P2pNombreTotalVirementDonneesEntity donnees;

    public P2pNombreTotalVirementResponse(){
        super();
    }

    public P2pNombreTotalVirementDonneesEntity getDonnees() {
        return donnees;
    }
}
