/*
 * Response type for the P2P cancellation call. It adds only a read-only donnees payload to the
 * inherited commun block.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.annulation;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;

public class P2PAnnulationResponse extends SasMobServiceResponse {

    private P2PAnnulationDonneesEntity donnees;

    public P2PAnnulationDonneesEntity getDonnees() {
        return donnees;
    }
}
