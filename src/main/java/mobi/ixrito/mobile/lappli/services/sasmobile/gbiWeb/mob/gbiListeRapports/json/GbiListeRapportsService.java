/*
 * Parameterless GET to gbi-liste-rapports.json, registering GbiListeRapportsResponse in addition
 * to the base response classes.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiListeRapports.json;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.GbiWebMobService;

public class GbiListeRapportsService extends GbiWebMobService {

    /**
     * Constructeur.
     */
    public GbiListeRapportsService(ServiceListener listener) {
        super(listener);
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        // Keeps the parent's entries and adds this response type at the end of the list.
        ArrayList<Class<?>> list = super.getResponseBodyClass();
        list.add(GbiListeRapportsResponse.class);
        return list;
    }

    @Override
    public AbstractService.HTTP_METHOD getConnexionMethod() {
        return AbstractService.HTTP_METHOD.GET;
    }

    @Override
    public String getPathUrl() {
        return "/gbi-web/mob/gbi-liste-rapports.json";
    }

}
