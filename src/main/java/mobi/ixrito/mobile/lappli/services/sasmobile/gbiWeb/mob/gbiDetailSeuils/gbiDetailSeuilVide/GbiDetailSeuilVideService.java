/*
 * Parameterless GET to gbi-detail-seuil-vide.json that adds GbiDetailSeuilVideResponse to the
 * response classes, with no threshold id sent.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiDetailSeuils.gbiDetailSeuilVide;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.GbiWebMobService;

public class GbiDetailSeuilVideService extends GbiWebMobService {

    public GbiDetailSeuilVideService(ServiceListener listener) {
        super(listener);
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        // Parent list first, so the base response classes remain registered alongside this one.
        ArrayList<Class<?>> list = super.getResponseBodyClass();
        list.add(GbiDetailSeuilVideResponse.class);
        return list;
    }

    @Override
    public AbstractService.HTTP_METHOD getConnexionMethod() {
        return AbstractService.HTTP_METHOD.GET;
    }

    @Override
    public String getPathUrl() {
        return "/gbi-web/mob/gbi-detail-seuil-vide.json";
    }
}
