/*
 * Holds the donnees payload returned by /abm/p2p/v2/p2p_reemission.json, alongside the shared
 * SasMobServiceResponse fields.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.reemission;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;

public class P2PReemissionResponse extends SasMobServiceResponse {

    private P2PReemissionDonneesEntity donnees;

    public P2PReemissionDonneesEntity getDonnees() {
        return donnees;
    }
}
