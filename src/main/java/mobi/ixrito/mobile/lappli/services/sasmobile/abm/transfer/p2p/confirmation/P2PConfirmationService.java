/*
 * Confirms a P2P transfer with a POST to /abm/p2p/v2/p2p_confirmation.json. The request carries
 * the transfer id, a transaction token, an OOB transaction id, a security code, a crypto value,
 * the fixed operation sign and a device identifier. On an ok reply the response is dispatched. On
 * nok with err_tech, a non-empty server message sends the response itself to the listener. Without
 * such a message, ErrP2pErrTech is built, run through proceedBackgroundJobAndUI and dispatched.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.confirmation;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.p2p.ErrP2pErrTech;
import mobi.ixrito.mobile.lappli.helpers.TerminalHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p._components.AbstractP2PService;

public class P2PConfirmationService extends AbstractP2PService {


    public P2PConfirmationService(ServiceListener serviceListener, String idTransaction, String context, String idTransactionOOB, String crypto, String code) {
        super(serviceListener);

        // idTransaction fills b64E_2000_idVirement, while idTransactionOOB fills
        // n10_id_transaction. The sign-abort call sends its id under that same key.
        addParameter("b64E_2000_idVirement", idTransaction);

        addParameter("b64_jeton_transaction", context);
        addParameter("n10_id_transaction", idTransactionOOB);

        addParameter("codsec", code);
        addParameter("cryptocvcs", crypto);

        // oob_op is fixed to sign. dpe holds the value of TerminalHelper.getAndroidID(), read once
        // when the service is built.
        addParameter("oob_op", "sign");
        addParameter("dpe", TerminalHelper.getAndroidID());

    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        // The parent's body classes stay in the list, and P2PConfirmationResponse is added after
        // them.
        ArrayList<Class<?>> list = super.getResponseBodyClass();
        list.add(P2PConfirmationResponse.class);
        return list;
    }

    @Override
    public AbstractService.HTTP_METHOD getConnexionMethod() {
        return AbstractService.HTTP_METHOD.POST;
    }

    @Override
    public String getPathUrl() {
        return "/abm/p2p/v2/p2p_confirmation.json";
    }


    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
        super.onRetrievalTaskFinishWitchSuccess(caller, result);

        if (result.get() instanceof P2PConfirmationResponse) {
            P2PConfirmationResponse genericServiceResponse = (P2PConfirmationResponse) result.get();

            // Any statut other than ok or nok leads to no dispatch from this method.
            if (genericServiceResponse.getCommun().getStatut().equals("ok")) {

                dispatchOnServiceFinishWithSuccess(genericServiceResponse);


            } else if (genericServiceResponse.getCommun().getStatut().equals("nok")) {
                AbstractSGError error = null;

                if ("err_tech".equals(genericServiceResponse.getCommun().getRaison())) {

                    // A server-provided error message is handed to the caller as a regular response
                    if (genericServiceResponse.getDonnees()!=null) {
                        // A missing donnees, a null message and an empty message all fall through
                        // to ErrP2pErrTech.
                        if (genericServiceResponse.getDonnees().getMessageErreur() != null && !genericServiceResponse.getDonnees().getMessageErreur().isEmpty()) {
                            dispatchOnServiceFinishWithSuccess(genericServiceResponse);
                            // The return skips proceedBackgroundJobAndUI and the final dispatch,
                            // so the listener gets exactly one callback.
                            return;
                        }
                    }

                    error = new ErrP2pErrTech();

                }

                if (error != null) {
                    proceedBackgroundJobAndUI(error);
                }

                // This covers every nok reply not returned above: ErrP2pErrTech for err_tech, and
                // null for any other raison.
                dispatchOnServiceFinishWithSuccess(error);
            }
        }
    }
}
