/*
 * Sends a GET with no added parameters to /abm/pel/pel_listecomptecouples.json and registers
 * PELListeComptesResponse as a parseable reply. After the parent's success handler, the reply's
 * common statut chooses the path: "ok" dispatches the response itself, "nok" with reason
 * "err_tech" builds ErrPelErrTech, runs proceedBackgroundJobAndUI on it and then dispatches it.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.pel.listeComptes;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.pel.ErrPelErrTech;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.pel._component.AbstractPelService;

public class PELListeComptesService extends AbstractPelService {

    public PELListeComptesService(ServiceListener serviceListener) {
        super(serviceListener);
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        // Appending to the parent's list keeps its reply classes available alongside this one.
        ArrayList<Class<?>> list = super.getResponseBodyClass();
        list.add(PELListeComptesResponse.class);
        return list;
    }

    @Override
    public AbstractService.HTTP_METHOD getConnexionMethod() {
        return HTTP_METHOD.GET;
    }

    @Override
    public String getPathUrl() {
        return "/abm/pel/pel_listecomptecouples.json";
    }

    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
        // The parent handler runs before the checks so its handling is complete before listeners
        // are told.
        super.onRetrievalTaskFinishWitchSuccess(caller, result);
        // Results of any other type pass through without dispatch.
        if (result.get() instanceof PELListeComptesResponse) {
            PELListeComptesResponse response = (PELListeComptesResponse) result.get();
            // Only "ok" and "nok" are handled; any other statut dispatches nothing.
            if (response.getCommun().getStatut().equals("ok")) {
                dispatchOnServiceFinishWithSuccess(response);
            } else if (response.getCommun().getStatut().equals("nok")) {
                AbstractSGError error = null;
                // Putting the literal first means a null raison just fails the match.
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
