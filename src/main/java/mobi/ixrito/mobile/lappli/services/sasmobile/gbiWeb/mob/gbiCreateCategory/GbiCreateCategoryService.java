/*
 * Builds a GET request to the sub-category creation endpoint, sending a parent category id and the
 * new sub-category name as request parameters. The overrides supply the path, the HTTP method and
 * the list of response classes, which includes GbiCreateCategoryResponse.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiCreateCategory;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.GbiWebMobService;

public class GbiCreateCategoryService extends GbiWebMobService {

    public GbiCreateCategoryService(ServiceListener listener, String parentCategoryId, String subCategoryName) {
        super(listener);

        // Both values are required, and a null fails at construction with
        // IllegalArgumentException; empty strings are not rejected.
        if (parentCategoryId == null || subCategoryName == null) {
            throw new IllegalArgumentException("Parameters of " + GbiCreateCategoryService.class.getSimpleName()
                    + " constructor should not be null.");
        }

        addParameter("n_catId", parentCategoryId);
        addParameter("cl_libSsCat", subCategoryName);
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        // Extends the parent's list rather than replacing it, so the base response classes stay
        // registered next to this one.
        ArrayList<Class<?>> list = super.getResponseBodyClass();
        list.add(GbiCreateCategoryResponse.class);
        return list;
    }

    @Override
    public AbstractService.HTTP_METHOD getConnexionMethod() {
        return AbstractService.HTTP_METHOD.GET;
    }

    @Override
    public String getPathUrl() {
        return "/gbi-web/mob/gbi-creation-sous-categorie.json";
    }
}
