/*
 * Sends one transaction id to /sec/oob_abort_sign.json by POST and turns the decoded reply into a
 * listener callback. The constructor stores the parameter, and the three getters give the body
 * classes, the HTTP method and the path. The success hook first runs the parent handling, then
 * routes on the commun statut: ok dispatches the response, and nok dispatches an error.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.abortSign;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.p2p.ErrP2pErrTech;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.sec._component.AbstractSecService;

public class P2PAbortSignService extends AbstractSecService {


    public P2PAbortSignService(ServiceListener serviceListener,String b64EIdVirement) {
        super(serviceListener);

        // The value is passed on unchanged under n10_id_transaction, and the constructor does no
        // decoding or checking of it.
        addParameter("n10_id_transaction", b64EIdVirement);
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        // Appending to the parent's list rather than building a new one keeps every body class
        // that AbstractSecService declares.
        ArrayList<Class<?>> list = super.getResponseBodyClass();
        list.add(P2PAbortSignResponse.class);
        return list;
    }

    @Override
    public AbstractService.HTTP_METHOD getConnexionMethod() {
        return AbstractService.HTTP_METHOD.POST;
    }

    @Override
    public String getPathUrl() {
        return "/sec/oob_abort_sign.json";
    }


    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
        super.onRetrievalTaskFinishWitchSuccess(caller, result);

        // Results of any other type get only the parent's handling, as does any statut other than
        // ok or nok.
        if (result.get() instanceof P2PAbortSignResponse) {
            P2PAbortSignResponse genericServiceResponse = (P2PAbortSignResponse) result.get();

            if (genericServiceResponse.getCommun().getStatut().equals("ok")) {

                dispatchOnServiceFinishWithSuccess(genericServiceResponse);


            } else if (genericServiceResponse.getCommun().getStatut().equals("nok")) {
                AbstractSGError error = null;

                // Only err_tech maps to ErrP2pErrTech. For any other raison, error stays null,
                // proceedBackgroundJobAndUI is skipped and null is what gets dispatched.
                if ("err_tech".equals(genericServiceResponse.getCommun().getRaison())) {
                    error = new ErrP2pErrTech();
                }

                if (error != null) {
                    proceedBackgroundJobAndUI(error);
                }

                dispatchOnServiceFinishWithSuccess(error);
            }
        }
    }
}
