package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.paylibp2p.historique;

import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p._components.AbstractP2PResponse;


/**
 * Answer of {@link PaylibP2PHistoryService}: the customer's Paylib P2P transfers (reason Aucune_operation when there are none).
 */
public class PaylibP2PHistoryResponse extends AbstractP2PResponse {

    /** The reason of the "nok" answer when the customer has made no transfer. */
    public static final String REASON_NO_TRANSFER = "Aucune_operation";

    private PaylibP2PHistoryDonneesEntity donnees;

    public PaylibP2PHistoryDonneesEntity getDonnees() {
        return donnees;
    }
}
