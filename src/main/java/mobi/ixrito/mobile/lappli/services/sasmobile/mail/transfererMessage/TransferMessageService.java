/*
 * Asks the server to transfer a message by sending a GET to a fixed JSON path, with the encoded
 * message id as a parameter, and then handles the parsed reply. A status of "ok" first stores the
 * quota-exceeded flag in the shared GMSDataHolder singleton and then notifies listeners with the
 * response. A status of "nok" turns the reason code into an error through
 * TransfererMessageResponse.Reasons, runs it through background and UI handling, and then
 * dispatches it. This override dispatches nothing for any other status or response type.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.mail.transfererMessage;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.gms.transfererMessage.ErrTransfererMessageErrTech;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.persistence.ram.gms.GMSDataHolder;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail._components.AbstractMailService;

public class TransferMessageService extends AbstractMailService {

    /**
     * @param pListener defined in {@link bfi.lib.rest.service.ServiceListener}<br/>
     * can be null
     */
    public TransferMessageService(ServiceListener pListener, String b64EIdMsg) {
        super(pListener);

        addParameter("b64E_idMsg", b64EIdMsg);
    }

    @Override
    public AbstractService.HTTP_METHOD getConnexionMethod() {
        return AbstractService.HTTP_METHOD.GET;
    }

    public String getPathUrl() {
        return "/gmsdata/transfererMessage.json";
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        // Adds to the parent's list rather than replacing it, so the body types the parent already
        // declares are still parsed.
        ArrayList<Class<?>> array = super.getResponseBodyClass();
        array.add(TransfererMessageResponse.class);
        return array;
    }

    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> pHolderCall, Holder<Object> pHolderResponse) {
        super.onRetrievalTaskFinishWitchSuccess(pHolderCall, pHolderResponse);
        if (pHolderResponse.get() instanceof TransfererMessageResponse) {
            TransfererMessageResponse response = (TransfererMessageResponse) pHolderResponse.get();

            // Any status other than "ok" or "nok" falls through, and nothing is dispatched from
            // this method.
            if ("ok".equals(response.getCommun().getStatut())) {

                // On ajoute la donnée sur le quota
                GMSDataHolder.getInstance().setQuotaDepasse(response.getDonnees().getQuotaDepasse());

                // Runs after the quota flag is stored, so listeners reading GMSDataHolder see the
                // new value.
                dispatchOnServiceFinishWithSuccess(response);

            } else if ("nok".equals(response.getCommun().getStatut())) {
                AbstractSGError error = null;
                try {
                    // An unknown reason code, such as "xyz", makes getCodeFromReturn return null,
                    // and switching on null throws a NullPointerException. The catch below turns
                    // that into the technical error, so every unmatched code ends up as
                    // ErrTransfererMessageErrTech.
                    switch (TransfererMessageResponse.Reasons.getCodeFromReturn(response.getCommun().getRaison())) {
                        case REASON_GENERIC_ERR_TECH:
                            error = new ErrTransfererMessageErrTech();
                            break;
                        case REASON_GMS_ERR_TECH:
                            error = new ErrTransfererMessageErrTech();
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    error = new ErrTransfererMessageErrTech();
                    LogHelper.logError(getClass().getSimpleName(), e.getMessage());
                }

                if (error != null) {
                    proceedBackgroundJobAndUI(error);
                }

                // The error goes out through the success dispatch after proceedBackgroundJobAndUI
                // has handled it.
                dispatchOnServiceFinishWithSuccess(error);
            }
        }
    }

}
