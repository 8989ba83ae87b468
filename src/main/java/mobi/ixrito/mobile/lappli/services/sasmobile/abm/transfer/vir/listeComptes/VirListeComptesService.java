/*
 * Issues a GET to /abm/vir/listecomptes.json and turns the parsed reply into a listener callback:
 * an ok statut forwards the VirListeComptesResponse itself, and a nok statut forwards an error
 * object built from the raison.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.vir.listeComptes;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.vir.ErrVirErrTech;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.vir._component.AbstractVirService;

public class VirListeComptesService extends AbstractVirService {

    public VirListeComptesService(ServiceListener listener) {
        super(listener);
    }

    /**
     * Appends this response type to the list the superclass returns, so the reply can be read as a
     * VirListeComptesResponse.
     */
    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        ArrayList<Class<?>> list = super.getResponseBodyClass();
        list.add(VirListeComptesResponse.class);
        return list;
    }

    @Override
    public AbstractService.HTTP_METHOD getConnexionMethod() {
        return AbstractService.HTTP_METHOD.GET;
    }

    @Override
    public String getPathUrl() {
        return "/abm/vir/listecomptes.json";
    }

    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
        super.onRetrievalTaskFinishWitchSuccess(caller, result);

        // Results of any other type, null included, fall through with no callback, and so does a
        // statut that is neither ok nor nok.
        if (result.get() instanceof VirListeComptesResponse) {
            VirListeComptesResponse response = (VirListeComptesResponse) result.get();
            if (response.getCommun().getStatut().equals("ok")) {
                dispatchOnServiceFinishWithSuccess(response);
            } else if (response.getCommun().getStatut().equals("nok")) {
                // Only the err_tech raison maps to an error; for any other raison the error stays
                // null and the listener is called with null.
                AbstractSGError error = null;
                if ("err_tech".equals(response.getCommun().getRaison())) {
                    error = new ErrVirErrTech();
                }

                if (error != null) {
                    proceedBackgroundJobAndUI(error);
                }
                dispatchOnServiceFinishWithSuccess(error);
            }
        }
    }
}
