/*
 * Requests the customer's Paylib P2P transfers, reads the body as PaylibP2PHistoryResponse, and
 * lets the no-transfer reason through as an answer.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.paylibp2p.historique;

import bfi.lib.rest.service.ServiceListener;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.paylibp2p._components.AbstractPaylibP2PService;

/**
 * The customer's Paylib P2P transfers; none is the answer "nok" Aucune_operation, which reaches the listener as an answer.
 */
public class PaylibP2PHistoryService extends AbstractPaylibP2PService {

    public PaylibP2PHistoryService(ServiceListener listener) {
        super(listener);
    }

    @Override
    protected Class<? extends SasMobServiceResponse> getResponseClass() {
        return PaylibP2PHistoryResponse.class;
    }

    /**
     * The constant is the receiver of equals, so a null reason gives false instead of throwing;
     * only the reason Aucune_operation gives true, and every other reason gives false.
     */
    @Override
    protected boolean isAnswer(String reason) {
        return PaylibP2PHistoryResponse.REASON_NO_TRANSFER.equals(reason);
    }

    @Override
    public String getPathUrl() {
        return "/abm/p2p/paylib/p2p_historique.json";
    }
}
