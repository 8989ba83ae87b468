/*
 * Builds a GET request to the operations-list endpoint. The constructor turns its arguments into
 * request parameters, adding each optional one only when a value is given, and
 * getResponseBodyClass appends GbiOperationsListResponse to the body classes inherited from
 * GbiWebMobService. The remaining overrides fix the HTTP method and the path. The request is sent
 * elsewhere, through the ServiceListener passed to the parent.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiOperationsList;

import androidx.annotation.Nullable;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.GbiBlockAsked;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.GbiRestitutionType;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.GbiWebMobService;

public class GbiOperationsListService extends GbiWebMobService {

    public static final String PATH_URL = "/gbi-web/mob/gbi-liste-operations.json";

    /**
     * This is the only parameter name here held in a public constant; the others are literals in
     * the constructor.
     */
    public static final String CATEGORY_ID_KEY = "n_categorieId";

    public GbiOperationsListService(ServiceListener listener, // NOSONAR Arity needed
                                    GbiRestitutionType restititutionType,
                                    @Nullable Long rapportId,
                                    @Nullable String categorieId,
                                    @Nullable String sousCategorieId,
                                    @Nullable Integer indexOpe,
                                    @Nullable String forceRefresh,
                                    @Nullable Integer nbMois,
                                    @Nullable GbiBlockAsked gbiBlockAsked) {

        super(listener);

        // restititutionType is required: a null value throws NullPointerException here, because
        // getValue is called without a check.
        addParameter("an_typeRestitution", restititutionType.getValue());
        if (null != rapportId) {
            addParameter("n_rapportId", rapportId.toString());
        }
        // The optional strings are tested only for null, so an empty string is still sent as an
        // empty parameter.
        if (null != categorieId) {
            addParameter(CATEGORY_ID_KEY, categorieId);
        }
        if (null != sousCategorieId) {
            addParameter("n_sousCategorieId", sousCategorieId);
        }
        // A value of -1 counts as no value. With -1, no n_indexOpe is sent; with 0 it is sent as
        // "0", and with 12 as "12".
        if (indexOpe != null && indexOpe != -1) {
            addParameter("n_indexOpe", indexOpe.toString());
        }
        if (forceRefresh != null) {
            addParameter("an_forceRefresh", forceRefresh);
        }

        if (nbMois != null) {
            addParameter("n_nbMois", String.valueOf(nbMois));
        }
        if (gbiBlockAsked != null) {
            // The enum constant's name is sent, so renaming a constant changes the value the
            // server receives.
            addParameter("an_blocDemande", gbiBlockAsked.name());
        }
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        // The parent's classes stay first in the list, and this response class is added after
        // them.
        ArrayList<Class<?>> tSuperResponseClasses = super.getResponseBodyClass();
        tSuperResponseClasses.add(GbiOperationsListResponse.class);
        return tSuperResponseClasses;
    }

    @Override
    public AbstractService.HTTP_METHOD getConnexionMethod() {
        return AbstractService.HTTP_METHOD.GET;
    }

    @Override
    public String getPathUrl() {
        return PATH_URL;
    }

}
