/*
 * Carries the payload of the P2P transfer history answer, with REASON_PAS_VIREMENT as a reason
 * string that callers can compare against.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.historique;

import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p._components.AbstractP2PResponse;

public class P2PHistoryResponse extends AbstractP2PResponse {
    public static final String REASON_PAS_VIREMENT = "pas_virement";
    private P2PHistoryDonneesEntity donnees;

    public P2PHistoryDonneesEntity getDonnees() {
        return donnees;
    }

}
