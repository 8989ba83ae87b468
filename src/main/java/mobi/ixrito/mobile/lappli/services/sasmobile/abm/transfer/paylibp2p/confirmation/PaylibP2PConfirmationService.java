package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.paylibp2p.confirmation;

import bfi.lib.rest.service.ServiceListener;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.TransferInvalidCacheHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.paylibp2p._components.AbstractPaylibP2PService;

/**
 * Once the security pass has validated its operation, the Paylib P2P transfer is sent: the answer
 * tells until when it can be cancelled, or the server's message (messageErreur).
 */
public class PaylibP2PConfirmationService extends AbstractPaylibP2PService {

    /**
     * @param idVirement    the transfer
     * @param idTransaction the security pass operation that validated it
     * @param contexte      the context it was signed with
     */
    public PaylibP2PConfirmationService(ServiceListener listener, String idVirement, String idTransaction, String contexte) {
        super(listener);
        addParameter("b64E_2000_idVirement", idVirement);
        addParameter("n10_id_transaction", idTransaction);
        addParameter("b64_jeton_transaction", contexte);
    }

    @Override
    protected Class<? extends SasMobServiceResponse> getResponseClass() {
        return PaylibP2PConfirmationResponse.class;
    }

    @Override
    protected void onAnswerOk(SasMobServiceResponse response) {
        TransferInvalidCacheHelper.invalidP2PCache();
    }

    @Override
    public HTTP_METHOD getConnexionMethod() {
        return HTTP_METHOD.POST;
    }

    @Override
    public String getPathUrl() {
        return "/abm/p2p/paylib/p2p_confirmation.json";
    }
}
