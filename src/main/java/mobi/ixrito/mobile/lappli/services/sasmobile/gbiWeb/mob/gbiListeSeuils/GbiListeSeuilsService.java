/*
 * Requests the threshold list by GET with no parameters, registering GbiListeSeuilsResponse as the
 * reply type.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiListeSeuils;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.GbiWebMobService;

/**
 * Service permettant de charger la liste des seuils.
 */
public class GbiListeSeuilsService extends GbiWebMobService {

    /**
     * Public, so the path can be read without an instance; getPathUrl returns it, so changing it
     * moves the request target for every user of the constant.
     */
    public static final String THRESHOLD_SERVICE_PATH_URL = "/gbi-web/mob/gbi-liste-seuils.json";

    public GbiListeSeuilsService(ServiceListener listener) {
        super(listener);
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        // Starts from the inherited list so the base response classes remain registered next to
        // GbiListeSeuilsResponse.
        ArrayList<Class<?>> list = super.getResponseBodyClass();
        list.add(GbiListeSeuilsResponse.class);
        return list;
    }

    @Override
    public AbstractService.HTTP_METHOD getConnexionMethod() {
        return AbstractService.HTTP_METHOD.GET;
    }

    @Override
    public String getPathUrl() {
        return THRESHOLD_SERVICE_PATH_URL;
    }
}
