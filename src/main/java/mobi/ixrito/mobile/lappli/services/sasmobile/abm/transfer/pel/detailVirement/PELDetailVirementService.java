/*
 * Sends a GET to /abm/pel/pel_detailvirement.json carrying one identifier parameter, and registers
 * PELDetailVirementResponse so the reply can be parsed into it. When retrieval succeeds, the
 * parent handler runs first, then the common statut decides the outcome: "ok" hands the response
 * to listeners, while "nok" with reason "err_tech" builds an ErrPelErrTech, runs it through
 * proceedBackgroundJobAndUI and then dispatches it.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.pel.detailVirement;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.pel.ErrPelErrTech;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.pel._component.AbstractPelService;

public class PELDetailVirementService extends AbstractPelService {

    public PELDetailVirementService(ServiceListener serviceListener, String b64EIdVirement) {
        super(serviceListener);
        // The identifier is stored as a request parameter exactly as received; nothing is encoded
        // or checked here.
        addParameter("b64E_idVirement", b64EIdVirement);
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        // Extends the parent's list rather than replacing it, so the parent's response classes
        // stay candidates and this reply class is appended after them.
        ArrayList<Class<?>> list = super.getResponseBodyClass();
        list.add(PELDetailVirementResponse.class);
        return list;
    }

    @Override
    public AbstractService.HTTP_METHOD getConnexionMethod() {
        return HTTP_METHOD.GET;
    }

    @Override
    public String getPathUrl() {
        return "/abm/pel/pel_detailvirement.json";
    }

    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
        // The parent handling runs before any dispatch here, so its work is done before listeners
        // hear of the result.
        super.onRetrievalTaskFinishWitchSuccess(caller, result);
        // Results that are not this reply type are left untouched by this method.
        if (result.get() instanceof PELDetailVirementResponse) {
            PELDetailVirementResponse response = (PELDetailVirementResponse) result.get();
            // A statut other than "ok" or "nok" dispatches nothing from this method.
            if (response.getCommun().getStatut().equals("ok")) {
                dispatchOnServiceFinishWithSuccess(response);
            } else if (response.getCommun().getStatut().equals("nok")) {
                AbstractSGError error = null;
                // The constant goes first so a null raison compares as false instead of throwing.
                if ("err_tech".equals(response.getCommun().getRaison())) {
                    error = new ErrPelErrTech();
                }
                if (error != null) {
                    proceedBackgroundJobAndUI(error);
                }
                dispatchOnServiceFinishWithSuccess(error);
            }
        }
    }
}
