/*
 * Sends a GET without extra parameters to /abm/pel/pel_historique.json and adds
 * PELHistoriqueResponse to the parent's parseable reply classes. On retrieval success the parent
 * handler runs first, then the common statut is checked: "ok" dispatches the response, "nok" with
 * reason "err_tech" creates ErrPelErrTech, passes it to proceedBackgroundJobAndUI, then dispatches
 * it.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.pel.historique;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.pel.ErrPelErrTech;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.pel._component.AbstractPelService;

public class PELHistoriqueService extends AbstractPelService {

    public PELHistoriqueService(ServiceListener serviceListener) {
        super(serviceListener);
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        // The parent's classes are kept and this reply class is appended, so both can be matched
        // when the body is parsed.
        ArrayList<Class<?>> list = super.getResponseBodyClass();
        list.add(PELHistoriqueResponse.class);
        return list;
    }

    @Override
    public AbstractService.HTTP_METHOD getConnexionMethod() {
        return HTTP_METHOD.GET;
    }

    @Override
    public String getPathUrl() {
        return "/abm/pel/pel_historique.json";
    }

    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
        // Parent handling must come first so its effects precede the dispatch below.
        super.onRetrievalTaskFinishWitchSuccess(caller, result);
        // Any other result type is ignored here.
        if (result.get() instanceof PELHistoriqueResponse) {
            PELHistoriqueResponse response = (PELHistoriqueResponse) result.get();
            // A statut that is neither "ok" nor "nok" leads to no dispatch.
            if (response.getCommun().getStatut().equals("ok")) {
                dispatchOnServiceFinishWithSuccess(response);
            } else if (response.getCommun().getStatut().equals("nok")) {
                AbstractSGError error = null;
                // The literal-first equals keeps a null raison from throwing.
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
