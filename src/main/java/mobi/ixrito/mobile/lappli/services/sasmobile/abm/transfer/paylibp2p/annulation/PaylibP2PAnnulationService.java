/*
 * Cancels a Paylib P2P transfer by POSTing its id to a fixed path. The shared Paylib base parses
 * the answer as PaylibP2PAnnulationResponse. On "ok" it calls onAnswerOk before the listener gets
 * the response.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.paylibp2p.annulation;

import bfi.lib.rest.service.ServiceListener;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.TransferInvalidCacheHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.paylibp2p._components.AbstractPaylibP2PService;

/**
 * Cancels a Paylib P2P transfer that is still under way (or one registered but never signed).
 */
public class PaylibP2PAnnulationService extends AbstractPaylibP2PService {

    public PaylibP2PAnnulationService(ServiceListener listener, String idVirement) {
        super(listener);
        addParameter("b64E_2000_idVirement", idVirement);
    }

    @Override
    protected Class<? extends SasMobServiceResponse> getResponseClass() {
        return PaylibP2PAnnulationResponse.class;
    }

    @Override
    protected void onAnswerOk(SasMobServiceResponse response) {
        // Runs only for an "ok" answer, so a refused cancellation leaves the cached P2P data as it
        // was.
        TransferInvalidCacheHelper.invalidP2PCache();
    }

    @Override
    public HTTP_METHOD getConnexionMethod() {
        // Replaces the GET that the Paylib base uses.
        return HTTP_METHOD.POST;
    }

    @Override
    public String getPathUrl() {
        // A fixed path, not built on super.getPathUrl().
        return "/abm/p2p/paylib/p2p_annulation.json";
    }
}
