/*
 * Posts a transaction identifier to /sec/oob/oob_polling.json and reports each reply to the
 * listener. getResponseBodyClass adds P2PPoolingResponse to the parent's body types, and the
 * success handler acts only on that type. Statut ok forwards the response unchanged. Statut nok
 * maps err_tech to ErrP2pErrTech, which then goes through proceedBackgroundJobAndUI and the
 * success dispatch.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.pooling;

import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.p2p.ErrP2pErrTech;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.sec._component.AbstractSecService;

public class P2PPoolingService extends AbstractSecService {
    public P2PPoolingService(ServiceListener serviceListener, String b64EIdVirement) {
        super(serviceListener);
        // The value is sent under the id-transaction key.
        addParameter("id-transaction", b64EIdVirement);
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        ArrayList<Class<?>> result = super.getResponseBodyClass();
        result.add(P2PPoolingResponse.class);
        return result;
    }

    @Override
    public HTTP_METHOD getConnexionMethod() {
        return HTTP_METHOD.POST;
    }

    @Override
    public String getPathUrl() {
        return "/sec/oob/oob_polling.json";
    }

    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
        // The parent handler runs before the type check.
        super.onRetrievalTaskFinishWitchSuccess(caller, result);
        if (result.get() instanceof P2PPoolingResponse) {
            P2PPoolingResponse tabResp = (P2PPoolingResponse) (result.get());

            // Any statut other than ok or nok dispatches nothing.
            if (tabResp.getCommun().getStatut().equals("ok")) {
                dispatchOnServiceFinishWithSuccess(tabResp);

            } else if (tabResp.getCommun().getStatut().equals("nok")) {

                AbstractSGError abstractSGError = null;
                // Reasons other than err_tech, including null, leave the error null.
                if ("err_tech".equals(tabResp.getCommun().getRaison())) {
                    abstractSGError = new ErrP2pErrTech();
                }

                if (abstractSGError != null) {
                    proceedBackgroundJobAndUI(abstractSGError);
                }
                // Null is dispatched when the reason was not err_tech.
                dispatchOnServiceFinishWithSuccess(abstractSGError);
            }
        }
    }
}
