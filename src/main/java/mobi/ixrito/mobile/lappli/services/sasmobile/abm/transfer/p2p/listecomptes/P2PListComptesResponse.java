/*
 * Wraps the P2P account list payload, whose emitter list the list service checks before treating
 * the answer as usable.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.listecomptes;

import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p._components.AbstractP2PResponse;

public class P2PListComptesResponse extends AbstractP2PResponse {

    private P2PListComptesDonneesEntity donnees;

    public P2PListComptesDonneesEntity getDonnees() {
        return donnees;
    }

}
