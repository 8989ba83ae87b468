/*
 * Requests the category list with a parameterless GET on a fixed path. Successful replies are read
 * as GbiCategoriesAllResponse and go through the parent service's shared status handling.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiCategorieAll;

import bfi.lib.rest.service.ServiceListener;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.GbiWebMobService;

public class GbiCategoriesAllService extends GbiWebMobService {

    //region CONSTRUCTORS
    public GbiCategoriesAllService(final ServiceListener listener) {
        super(listener);
    }
    //endregion

    //region GETTERS AND SETTERS
    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        // Adds this response type to the parent's list rather than replacing it.
        ArrayList<Class<?>> retour = super.getResponseBodyClass();

        retour.add(GbiCategoriesAllResponse.class);

        return retour;
    }

    @Override
    public HTTP_METHOD getConnexionMethod() {
        return HTTP_METHOD.GET;
    }

    @Override
    public String getPathUrl() {
        return "/gbi-web/mob/gbi-categorie-all.json";
    }
    //endregion

}
