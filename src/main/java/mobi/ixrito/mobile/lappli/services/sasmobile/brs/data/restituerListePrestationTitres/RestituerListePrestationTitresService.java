/*
 * Fetches the list of items as a parameterless GET on a fixed JSON path. It adds
 * RestituerListePrestationTitresResponse to the parent's response body classes and maps errors to
 * BrsErrIS. A retrieved result reaches listeners only when it has that type and its common status
 * is "ok".
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.brs.data.restituerListePrestationTitres;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractISError;
import mobi.ixrito.mobile.lappli.error.sasmobile.brs.data.BrsErrIS;
import mobi.ixrito.mobile.lappli.services.sasmobile._components.AbstractStandartSasMobService;

public class RestituerListePrestationTitresService extends AbstractStandartSasMobService {

    /**
     * Unlike the detail service, no parameters are added; only the listener is handed to the
     * parent.
     */
    public RestituerListePrestationTitresService(ServiceListener listener) {
        super(listener);
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        ArrayList<Class<?>> responseBodyClassArray = super.getResponseBodyClass();
        // Appended to the parent's list, so the classes it already holds stay in place.
        responseBodyClassArray.add(RestituerListePrestationTitresResponse.class);
        return responseBodyClassArray;
    }

    @Override
    public AbstractService.HTTP_METHOD getConnexionMethod() {
        return AbstractService.HTTP_METHOD.GET;
    }

    @Override
    public String getPathUrl() {
        return "/brs/data/restituerListePrestationTitres.json";
    }

    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
        super.onRetrievalTaskFinishWitchSuccess(caller, result);
        if (result.get()instanceof RestituerListePrestationTitresResponse) {
            RestituerListePrestationTitresResponse response = (RestituerListePrestationTitresResponse) result.get();
            // "ok".equals avoids a NullPointerException on a null status; no other status
            // dispatches anything from this method.
            if ("ok".equals(response.getCommun().getStatut())) {
                dispatchOnServiceFinishWithSuccess(response);
            }
            else if ("nok".equals(response.getCommun().getStatut())) {
            }
        }
    }

    @Override
    public Class<? extends AbstractISError> getServiceDisruptionClass() {
        return BrsErrIS.class;
    }
}
