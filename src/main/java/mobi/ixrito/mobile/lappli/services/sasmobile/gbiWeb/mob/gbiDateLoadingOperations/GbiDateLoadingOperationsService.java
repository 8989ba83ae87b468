/*
 * Parameterless GET to the operations loading date endpoint, registering
 * GbiDateLoadingOperationsResponse as the body type for its reply.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiDateLoadingOperations;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.GbiWebMobService;

public class GbiDateLoadingOperationsService extends GbiWebMobService {

    public GbiDateLoadingOperationsService(ServiceListener listener) {
        super(listener);
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        // Starts from the parent's list so the base classes are kept, then appends this call's
        // response type.
        ArrayList<Class<?>> listResponses = super.getResponseBodyClass();
        listResponses.add(GbiDateLoadingOperationsResponse.class);
        return listResponses;
    }

    @Override
    public AbstractService.HTTP_METHOD getConnexionMethod() {
        return AbstractService.HTTP_METHOD.GET;
    }

    @Override
    public String getPathUrl() {
        return "/gbi-web/mob/gbi-date-chargement-operations.json";
    }
}
