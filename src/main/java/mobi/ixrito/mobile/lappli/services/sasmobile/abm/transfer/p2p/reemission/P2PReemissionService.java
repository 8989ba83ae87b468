/*
 * Requests a reemission for a given transfer with a GET on /abm/p2p/v2/p2p_reemission.json and
 * reports the outcome. The identifier set in the constructor goes with the request, and
 * getResponseBodyClass registers P2PReemissionResponse so the handler can recognise the reply.
 * Statut ok forwards the response unchanged. Statut nok sends a technical error, or null, through
 * proceedBackgroundJobAndUI when set and then through the success dispatch.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.reemission;

import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.p2p.ErrP2pErrTech;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p._components.AbstractP2PService;

public class P2PReemissionService extends AbstractP2PService {

    public P2PReemissionService(ServiceListener serviceListener, String b64EIdVirement) {
        super(serviceListener);
        // The identifier given to the constructor is sent under the b64E_2000_idVirement key.
        addParameter("b64E_2000_idVirement", b64EIdVirement);
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        ArrayList<Class<?>> result = super.getResponseBodyClass();
        result.add(P2PReemissionResponse.class);
        return result;
    }

    @Override
    public HTTP_METHOD getConnexionMethod() {
        return HTTP_METHOD.GET;
    }

    @Override
    public String getPathUrl() {
        return "/abm/p2p/v2/p2p_reemission.json";
    }

    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
        // The parent handler runs before any dispatch here.
        super.onRetrievalTaskFinishWitchSuccess(caller, result);
        if (result.get() instanceof P2PReemissionResponse) {
            P2PReemissionResponse tabResp = (P2PReemissionResponse) (result.get());

            // A statut other than ok or nok dispatches nothing.
            if (tabResp.getCommun().getStatut().equals("ok")) {
                dispatchOnServiceFinishWithSuccess(tabResp);

            } else if (tabResp.getCommun().getStatut().equals("nok")) {

                AbstractSGError abstractSGError = null;
                // Only err_tech produces an error; any other or null reason leaves it null.
                if ("err_tech".equals(tabResp.getCommun().getRaison())) {
                    abstractSGError = new ErrP2pErrTech();
                }

                if (abstractSGError != null) {
                    proceedBackgroundJobAndUI(abstractSGError);
                }
                // The listener receives null when the nok reason was not err_tech.
                dispatchOnServiceFinishWithSuccess(abstractSGError);
            }
        }
    }
}
