/*
 * Fetches a JSON resource of URLs with GET and dispatches the decoded SbmUrlsResponse when its
 * status is ok. The base class performs the request, so this class only names the path, method and
 * body type and filters the result.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.sbmMob.mob;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractISError;
import mobi.ixrito.mobile.lappli.services.sasmobile._components.AbstractStandartSasMobService;

public class SbmUrlsService extends AbstractStandartSasMobService {

    public SbmUrlsService(ServiceListener listener) {
        super(listener);
    }

    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
        super.onRetrievalTaskFinishWitchSuccess(caller, result);

        Object response = result.get();
        // A non-ok status or a result of another type dispatches nothing from here. Putting the
        // constant first means a null status does not throw.
        if (response instanceof SbmUrlsResponse && "ok".equals( ((SbmUrlsResponse) response).getCommun().getStatut())) {
                dispatchOnServiceFinishWithSuccess(response);
        }
    }

    @Override
    public AbstractService.HTTP_METHOD getConnexionMethod() {
        return AbstractService.HTTP_METHOD.GET;
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        ArrayList<Class<?>> responseBodyClasses = super.getResponseBodyClass();
        responseBodyClasses.add(SbmUrlsResponse.class);
        return responseBodyClasses;
    }

    @Override
    public Class<? extends AbstractISError> getServiceDisruptionClass() {
        // Returns null instead of a disruption error class.
        return null;
    }

    @Override
    public String getPathUrl() {
        return "/sbm-mob/mob/sbm-urls.json";
    }



}
