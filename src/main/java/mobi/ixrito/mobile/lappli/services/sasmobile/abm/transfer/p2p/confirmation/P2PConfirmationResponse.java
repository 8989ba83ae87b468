/*
 * Response type for the P2P confirmation call. It exposes the donnees payload, whose error message
 * the service checks.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.confirmation;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;

public class P2PConfirmationResponse extends SasMobServiceResponse {

    private P2PConfirmationDonneesEntity donnees;

    public P2PConfirmationDonneesEntity getDonnees() {
        return donnees;
    }
}
