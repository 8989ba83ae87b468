/*
 * Requests the Paylib P2P transfer limits with no parameters of its own and reads the body as
 * PaylibP2PParameterResponse.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.paylibp2p.parameters;

import bfi.lib.rest.service.ServiceListener;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.paylibp2p._components.AbstractPaylibP2PService;

/**
 * The limits of a Paylib P2P transfer: minimum, daily ceiling, longest reason.
 */
public class PaylibP2PParameterService extends AbstractPaylibP2PService {

    public PaylibP2PParameterService(ServiceListener listener) {
        super(listener);
    }

    @Override
    protected Class<? extends SasMobServiceResponse> getResponseClass() {
        return PaylibP2PParameterResponse.class;
    }

    /**
     * No HTTP method is overridden here, so the base class's method applies, unlike the validation
     * call, which forces POST.
     */
    @Override
    public String getPathUrl() {
        return "/abm/p2p/paylib/p2p_parametres.json";
    }
}
