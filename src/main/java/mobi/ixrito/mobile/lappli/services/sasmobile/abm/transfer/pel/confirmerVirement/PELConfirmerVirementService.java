/*
 * Confirms a pending PEL transfer by POSTing the encoded transaction id with the secret code, the
 * cryptocvcs value, a fixed "sign" operation and the device ID. The reply is handled only when it
 * decodes as PELConfirmerVirementResponse. Status "ok" invalidates the PEL cache and forwards the
 * response, and "nok" turns the reason into an error object for the listener. The flow matches the
 * cancellation service except for the id parameter name and the path.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.pel.confirmerVirement;

import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.TransferGenericErrMauvaisCodeSecret;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.pel.ErrPelErrTech;
import mobi.ixrito.mobile.lappli.helpers.TerminalHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.TransferInvalidCacheHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.pel._component.AbstractPelService;

public class PELConfirmerVirementService  extends AbstractPelService {
    public PELConfirmerVirementService(ServiceListener listener, String b64E_idTransaction, String cryptocvcs, String codsec) {
        super(listener);
        addParameter("b64E_idTransaction", b64E_idTransaction);
        addParameter("codsec", codsec);
        addParameter("cryptocvcs", cryptocvcs);
        addParameter("vk_op", "sign");
        addParameter("dpe", TerminalHelper.getAndroidID());
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        ArrayList<Class<?>> list = super.getResponseBodyClass();
        // The handler below ignores any result that is not an instance of this appended type.
        list.add(PELConfirmerVirementResponse.class);
        return list;
    }

    @Override
    public HTTP_METHOD getConnexionMethod() {
        return HTTP_METHOD.POST;
    }

    @Override
    public String getPathUrl() {
        return "/abm/pel/pel_confirmervirement.json";
    }

    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
        super.onRetrievalTaskFinishWitchSuccess(caller, result);

        AbstractSGError error = null;
        if (result.get() instanceof PELConfirmerVirementResponse) {
            PELConfirmerVirementResponse responseVirement = (PELConfirmerVirementResponse) result.get();
            // The PEL cache is invalidated before the listener receives the confirmed response.
            if (responseVirement.getCommun().getStatut().equals("ok")) {
                TransferInvalidCacheHelper.invalidPelCache();
                dispatchOnServiceFinishWithSuccess(responseVirement);
            }

            else if (responseVirement.getCommun().getStatut().equals("nok")) {

                // The constant-first comparison tolerates a null reason, which then matches
                // neither "err_tech" nor the wrong-code reason.
                if ("err_tech".equals(responseVirement.getCommun().getRaison())) {
                    error = new ErrPelErrTech();
                }

                else if (PELConfirmerVirementResponse.REASON_WRONG_SECRET_CODE.equals(responseVirement.getCommun().getRaison())) {
                    error = new TransferGenericErrMauvaisCodeSecret();
                }

                // For any other reason, error stays null, so no background or UI work runs and
                // null is dispatched as the result.
                if(error != null){
                    proceedBackgroundJobAndUI(error);
                }
                dispatchOnServiceFinishWithSuccess(error);
            }
        }
    }
}
