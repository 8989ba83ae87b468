/*
 * Builds a GET request for the distribution report. Both constructors call addServiceParameters
 * for the shared parameters, and the second one also adds an optional sub-category afterwards.
 * getResponseBodyClass appends GbiRapportRepartitionResponse to the body classes inherited from
 * GbiWebMobService.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiRapportRepartition;

import androidx.annotation.Nullable;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.GbiBlockAsked;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.GbiRestitutionType;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.GbiWebMobService;

public class GbiRapportRepartitionService extends GbiWebMobService {

    public GbiRapportRepartitionService(ServiceListener listener, GbiRestitutionType restititutionType,
                                        long rapportId, @Nullable String categorieId,
                                        @Nullable GbiBlockAsked blocDemande,
                                        @Nullable Boolean cumul, @Nullable Integer nbMois) {
        super(listener);

        // This constructor never sends n_sousCategorieId.
        addServiceParameters(restititutionType, rapportId, categorieId, blocDemande, cumul, nbMois);
    }

    public GbiRapportRepartitionService(ServiceListener listener, GbiRestitutionType restititutionType,
                                        long rapportId, @Nullable String categorieId, @Nullable String sousCategorieId,
                                        @Nullable GbiBlockAsked blocDemande, @Nullable Boolean cumul,
                                        @Nullable Integer nbMois) {
        super(listener);
        // The shared parameters are added first, so n_sousCategorieId always comes last in the
        // order parameters are added.
        addServiceParameters(restititutionType, rapportId, categorieId, blocDemande, cumul, nbMois);

        if (sousCategorieId != null) {
            addParameter("n_sousCategorieId", sousCategorieId);
        }
    }

    /**
     * Adds the parameters common to both constructors. The restitution type and report id are
     * always sent, and the other values only when they are non-null.
     */
    private void addServiceParameters(GbiRestitutionType restititutionType,
                                      long rapportId,
                                      @Nullable String categorieId,
                                      @Nullable GbiBlockAsked blocDemande,
                                      @Nullable Boolean cumul,
                                      @Nullable Integer nbMois) {
        addParameter("an_typeRestitution", restititutionType.getValue());
        // rapportId is a primitive long and cannot be absent, so n_rapportId is always sent, for
        // example "42" for 42.
        addParameter("n_rapportId", String.valueOf(rapportId));

        if (null != categorieId) {
            addParameter("n_categorieId", categorieId);
            // an_blocDemande depends on the category being present. If categorieId is null,
            // blocDemande is dropped even when it is set.
            if (null != blocDemande) {
                addParameter("an_blocDemande", blocDemande.name());
            }
        }
        // The Boolean is sent as "true" or "false".
        if (null != cumul) {
            addParameter("an_topCumul", cumul.toString());
        }
        if (null != nbMois) {
            addParameter("n_nbMois", String.valueOf(nbMois));
        }
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        ArrayList<Class<?>> tSuperResponseClasses = super.getResponseBodyClass();
        // The parent's classes stay first, and this response class is added after them.
        tSuperResponseClasses.add(GbiRapportRepartitionResponse.class);
        return tSuperResponseClasses;

    }

    @Override
    public AbstractService.HTTP_METHOD getConnexionMethod() {
        return AbstractService.HTTP_METHOD.GET;
    }

    @Override
    public String getPathUrl() {
        return "/gbi-web/mob/gbi-rapport-repartition.json";
    }
}
