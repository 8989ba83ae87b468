package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.paylibp2p.listecomptes;

import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p._components.AbstractP2PResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.paylibp2p.listecomptes.PaylibP2PListeComptesDonneesEntity;

/**
 * Answer of {@link PaylibP2PListeComptesService}: the accounts a Paylib P2P transfer may be sent from.
 */
public class PaylibP2PListeComptesResponse extends AbstractP2PResponse {

    private PaylibP2PListeComptesDonneesEntity donnees;

    public PaylibP2PListeComptesDonneesEntity getDonnees() {
        return donnees;
    }
}
