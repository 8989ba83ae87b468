/*
 * Fetches the P2P transfer history with a parameterless GET to the v2 history endpoint. It maps
 * the body to P2PHistoryResponse in addition to the parent's response classes. After the parent
 * callback runs, an ok status dispatches the response. A nok status dispatches an error object, or
 * null, through the same success channel, so listeners must check the type they receive.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.historique;

import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.p2p.ErrP2pErrTech;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p._components.AbstractP2PService;

public class P2PHistoryService extends AbstractP2PService{

    public P2PHistoryService (ServiceListener listener) {
        super(listener);
    }

    @Override
    public HTTP_METHOD getConnexionMethod() {
        return HTTP_METHOD.GET;
    }

    @Override
    public String getPathUrl () {
        return "/abm/p2p/v2/p2p_historique.json";
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass () {
        ArrayList<Class<?>> result = super.getResponseBodyClass();
        result.add(P2PHistoryResponse.class);
        return result;
    }

    @Override
    public void onRetrievalTaskFinishWitchSuccess (Holder<Object> call, Holder<Object> data) {

        super.onRetrievalTaskFinishWitchSuccess(call, data);

        if (data.get() instanceof P2PHistoryResponse) {
            P2PHistoryResponse response = (P2PHistoryResponse) data.get();

            // The status is dereferenced directly, so it must not be null; a status that is
            // neither ok nor nok dispatches nothing from here.
            if (response.getCommun().getStatut().equals("ok")) {
                dispatchOnServiceFinishWithSuccess(response);
            } else if (response.getCommun().getStatut().equals("nok")) {
                // Only err_tech maps to an error here; for example, reason pas_virement leaves
                // this null and null is dispatched.
                AbstractSGError error = null;
                if ("err_tech".equals(response.getCommun().getRaison())) {
                    error = new ErrP2pErrTech();
                }
                //discrimination du traitement background
                if (error != null) {
                    proceedBackgroundJobAndUI(error);
                }
                //dans tout les cas on dispatch la reponse metier
                dispatchOnServiceFinishWithSuccess(error);
            }
        }
    }
}
