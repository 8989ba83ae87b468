/*
 * Fetches signing information with a GET on /sec/getsigninfo.json, always sending action_level
 * with the value 200. getResponseBodyClass registers P2PGetSignInfoResponse, and the success
 * handler acts only on that type. Statut ok forwards the response as it is. Statut nok builds an
 * error only for err_tech. The error, or null, is then passed through the success dispatch, with
 * proceedBackgroundJobAndUI called first when an error exists.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.signInfo;

import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.p2p.ErrP2pErrTech;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.sec._component.AbstractSecService;

public class P2PGetSignInfoService extends AbstractSecService {

    public P2PGetSignInfoService(ServiceListener serviceListener) {
        super(serviceListener);
        // The parameter is fixed in the constructor, so every instance asks with the same level.
        addParameter("action_level", "200");
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        ArrayList<Class<?>> result = super.getResponseBodyClass();
        result.add(P2PGetSignInfoResponse.class);
        return result;
    }

    @Override
    public HTTP_METHOD getConnexionMethod() {
        return HTTP_METHOD.GET;
    }

    @Override
    public String getPathUrl() {
        return "/sec/getsigninfo.json";
    }

    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
        // The parent handler always runs first.
        super.onRetrievalTaskFinishWitchSuccess(caller, result);
        if (result.get() instanceof P2PGetSignInfoResponse) {
            P2PGetSignInfoResponse tabResp = (P2PGetSignInfoResponse) (result.get());

            // A statut other than ok or nok dispatches nothing.
            if (tabResp.getCommun().getStatut().equals("ok")) {
                dispatchOnServiceFinishWithSuccess(tabResp);

            } else if (tabResp.getCommun().getStatut().equals("nok")) {

                AbstractSGError abstractSGError = null;
                // Only err_tech creates an error; ts_non_active, ts_non_enrole and any other
                // reason leave it null.
                if ("err_tech".equals(tabResp.getCommun().getRaison())) {
                    abstractSGError = new ErrP2pErrTech();
                } else
                if (P2PGetSignInfoResponse.REASON_NOT_ACTIVATED.equals(tabResp.getCommun().getRaison()))
                {

                } else
                if (P2PGetSignInfoResponse.REASON_NOT_ENROLLED.equals(tabResp.getCommun().getRaison()))
                {

                }



                if (abstractSGError != null) {
                    proceedBackgroundJobAndUI(abstractSGError);
                }
                // For every reason except err_tech the listener receives null here.
                dispatchOnServiceFinishWithSuccess(abstractSGError);
            }
        }
    }
}
