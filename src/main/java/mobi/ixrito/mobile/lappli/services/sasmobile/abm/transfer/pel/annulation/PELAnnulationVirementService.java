/*
 * Cancels a PEL transfer through a signed POST and reports the outcome to the listener. The
 * constructor puts the encoded transfer id, the secret code, the cryptocvcs value, a fixed "sign"
 * operation and the device ID into request parameters. When the reply decodes as
 * PELAnnulationVirementResponse, status "ok" invalidates the PEL cache and forwards the response,
 * and "nok" maps the reason to an error object. Any other status dispatches nothing here.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.pel.annulation;

import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.TransferGenericErrMauvaisCodeSecret;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.pel.ErrPelErrTech;
import mobi.ixrito.mobile.lappli.helpers.TerminalHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.TransferInvalidCacheHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.pel._component.AbstractPelService;

public class PELAnnulationVirementService  extends AbstractPelService {
    public PELAnnulationVirementService(ServiceListener listener, String b64E_idVirement, String cryptocvcs, String codsec) {
        super(listener);
        addParameter("b64E_idVirement", b64E_idVirement);
        addParameter("codsec", codsec);
        addParameter("cryptocvcs", cryptocvcs);
        // vk_op is always "sign" for this call; only the id, the codes and the device ID vary.
        addParameter("vk_op", "sign");
        addParameter("dpe", TerminalHelper.getAndroidID());
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        ArrayList<Class<?>> list = super.getResponseBodyClass();
        // The success handler acts only on results of the type added here.
        list.add(PELAnnulationVirementResponse.class);
        return list;
    }

    @Override
    public HTTP_METHOD getConnexionMethod() {
        return HTTP_METHOD.POST;
    }

    @Override
    public String getPathUrl() {
        return "/abm/pel/pel_annulation.json";
    }

    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
        super.onRetrievalTaskFinishWitchSuccess(caller, result);

        AbstractSGError error = null;
        if (result.get() instanceof PELAnnulationVirementResponse) {
            PELAnnulationVirementResponse responseVirement = (PELAnnulationVirementResponse) result.get();
            if (responseVirement.getCommun().getStatut().equals("ok")) {
                TransferInvalidCacheHelper.invalidPelCache();
                dispatchOnServiceFinishWithSuccess(responseVirement);
            }

            else if (responseVirement.getCommun().getStatut().equals("nok")) {

                // Putting the constant first keeps a null reason from throwing; a null reason
                // matches neither branch.
                if ("err_tech".equals(responseVirement.getCommun().getRaison())) {
                    error = new ErrPelErrTech();
                }

                else if (PELAnnulationVirementResponse.REASON_WRONG_SECRET_CODE.equals(responseVirement.getCommun().getRaison())) {
                    error = new TransferGenericErrMauvaisCodeSecret();
                }

                // An unknown or missing reason leaves error null, so proceedBackgroundJobAndUI is
                // skipped and null itself is dispatched to the listener.
                if (error != null){
                    proceedBackgroundJobAndUI(error);
                }
                dispatchOnServiceFinishWithSuccess(error);
            }
        }
    }
}
