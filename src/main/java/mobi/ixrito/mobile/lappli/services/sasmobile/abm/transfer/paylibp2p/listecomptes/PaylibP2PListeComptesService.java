/*
 * Requests the accounts a Paylib P2P transfer may be sent from and reads the body as
 * PaylibP2PListeComptesResponse; it adds no parameters of its own.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.paylibp2p.listecomptes;

import bfi.lib.rest.service.ServiceListener;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.paylibp2p._components.AbstractPaylibP2PService;

/**
 * The accounts a Paylib P2P transfer may be sent from.
 */
public class PaylibP2PListeComptesService extends AbstractPaylibP2PService {

    public PaylibP2PListeComptesService(ServiceListener listener) {
        super(listener);
    }

    /**
     * The class returned here decides which donnees type the answer is read into, here the payment
     * package's account list entity.
     */
    @Override
    protected Class<? extends SasMobServiceResponse> getResponseClass() {
        return PaylibP2PListeComptesResponse.class;
    }

    @Override
    public String getPathUrl() {
        return "/abm/p2p/paylib/p2p_listecomptes.json";
    }
}
