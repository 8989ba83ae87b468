/*
 * Cancels a P2P transfer by POSTing its id to /abm/p2p/v2/p2p_annulation.json. The getters supply
 * the body classes, the method and the path, and the success hook reads the commun statut. An ok
 * reply invalidates the P2P transfer cache and then dispatches the response. A nok reply
 * dispatches an error object.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.annulation;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.p2p.ErrP2pErrTech;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.TransferInvalidCacheHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p._components.AbstractP2PService;

public class P2PAnnulationService extends AbstractP2PService {


    public P2PAnnulationService(ServiceListener serviceListener, String b64EIdVirement) {
        super(serviceListener);

        // The id is sent as given under b64E_2000_idVirement. The confirmation call uses the same
        // key for its own transaction id.
        addParameter("b64E_2000_idVirement", b64EIdVirement);

    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        // The parent's entries are kept, and P2PAnnulationResponse is added to them so the reply
        // can be decoded into it.
        ArrayList<Class<?>> list = super.getResponseBodyClass();
        list.add(P2PAnnulationResponse.class);
        return list;
    }

    @Override
    public AbstractService.HTTP_METHOD getConnexionMethod() {
        return AbstractService.HTTP_METHOD.POST;
    }

    @Override
    public String getPathUrl() {
        return "/abm/p2p/v2/p2p_annulation.json";
    }


    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
        super.onRetrievalTaskFinishWitchSuccess(caller, result);

        // Any other result type gets only the parent's handling.
        if (result.get() instanceof P2PAnnulationResponse) {
            P2PAnnulationResponse genericServiceResponse = (P2PAnnulationResponse) result.get();

            if (genericServiceResponse.getCommun().getStatut().equals("ok")) {

                // The invalidation runs before the dispatch, so it has already happened by the
                // time the listener's success callback runs. Only the ok branch touches the cache.
                TransferInvalidCacheHelper.invalidP2PCache();

                dispatchOnServiceFinishWithSuccess(genericServiceResponse);


            } else if (genericServiceResponse.getCommun().getStatut().equals("nok")) {
                AbstractSGError error = null;

                // err_tech is the only raison that produces an error object. Every other nok
                // raison leaves error null.
                if ("err_tech".equals(genericServiceResponse.getCommun().getRaison())) {
                    error = new ErrP2pErrTech();
                }

                if (error != null) {
                    proceedBackgroundJobAndUI(error);
                }

                // This is reached for every nok reply: it carries ErrP2pErrTech for err_tech and
                // null otherwise.
                dispatchOnServiceFinishWithSuccess(error);
            }
        }
    }
}
