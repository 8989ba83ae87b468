/*
 * Requests one Paylib P2P transfer by its id, using the Paylib base's GET method. The base parses
 * the answer as PaylibP2PDetailVirementResponse and passes it to the listener on "ok".
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.paylibp2p.detailVirement;

import bfi.lib.rest.service.ServiceListener;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.paylibp2p._components.AbstractPaylibP2PService;

/**
 * One Paylib P2P transfer, with its account's balance.
 */
public class PaylibP2PDetailVirementService extends AbstractPaylibP2PService {

    public PaylibP2PDetailVirementService(ServiceListener listener, String idVirement) {
        super(listener);
        // Sent under the same parameter name as in the cancellation and confirmation calls.
        addParameter("b64E_2000_idVirement", idVirement);
    }

    @Override
    protected Class<? extends SasMobServiceResponse> getResponseClass() {
        return PaylibP2PDetailVirementResponse.class;
    }

    /**
     * No onAnswerOk override here, so reading a transfer leaves the P2P cache untouched.
     */
    @Override
    public String getPathUrl() {
        return "/abm/p2p/paylib/p2p_detail.json";
    }
}
