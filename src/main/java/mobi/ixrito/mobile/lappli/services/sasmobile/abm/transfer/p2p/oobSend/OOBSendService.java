/*
 * Posts the given transaction token to /sec/oob_sendoob.json and turns the decoded reply into one
 * dispatch to the listener. getResponseBodyClass adds OOBSendResponse to the parent's list of body
 * types, and onRetrievalTaskFinishWitchSuccess acts only when the decoded result is of that type.
 * It then branches on the common statut: ok hands the response on, while nok maps the reason to an
 * error object.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.oobSend;

import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.p2p.ErrP2pErrTech;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.sec._component.AbstractSecService;

public class OOBSendService extends AbstractSecService {
    public OOBSendService(ServiceListener serviceListener, String b64EIdVirement) {
        super(serviceListener);
        // The token given to the constructor travels under the b64_jeton_transaction key for every
        // request this instance makes.
        addParameter("b64_jeton_transaction", b64EIdVirement);
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        ArrayList<Class<?>> result = super.getResponseBodyClass();
        result.add(OOBSendResponse.class);
        return result;
    }

    @Override
    public HTTP_METHOD getConnexionMethod() {
        return HTTP_METHOD.POST;
    }

    @Override
    public String getPathUrl() {
        return "/sec/oob_sendoob.json";
    }

    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
        // The parent handler always runs first, whatever the result type.
        super.onRetrievalTaskFinishWitchSuccess(caller, result);
        // Results of any other type pass through with nothing dispatched from here.
        if (result.get() instanceof OOBSendResponse) {
            OOBSendResponse tabResp = (OOBSendResponse) (result.get());

            // A statut other than ok or nok matches neither branch, so nothing is dispatched.
            if (tabResp.getCommun().getStatut().equals("ok")) {
                dispatchOnServiceFinishWithSuccess(tabResp);

            } else if (tabResp.getCommun().getStatut().equals("nok")) {

                AbstractSGError abstractSGError = null;
                // Only err_tech is mapped; any other reason, or a null one, leaves the error null.
                if ("err_tech".equals(tabResp.getCommun().getRaison())) {
                    abstractSGError = new ErrP2pErrTech();
                }

                if (abstractSGError != null) {
                    proceedBackgroundJobAndUI(abstractSGError);
                }
                // The error, or null when the reason was not mapped, is passed through the success
                // dispatch rather than a separate failure call.
                dispatchOnServiceFinishWithSuccess(abstractSGError);
            }
        }
    }
}
