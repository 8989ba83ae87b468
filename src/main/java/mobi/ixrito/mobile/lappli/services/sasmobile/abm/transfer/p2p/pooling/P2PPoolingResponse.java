/*
 * Holds the donnees payload of the /sec/oob/oob_polling.json reply, alongside the shared
 * SasMobServiceResponse fields.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.pooling;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;

public class P2PPoolingResponse extends SasMobServiceResponse {

    private P2PPoolingDonneesEntity donnees;

    public P2PPoolingDonneesEntity getDonnees() {
        return donnees;
    }
}
