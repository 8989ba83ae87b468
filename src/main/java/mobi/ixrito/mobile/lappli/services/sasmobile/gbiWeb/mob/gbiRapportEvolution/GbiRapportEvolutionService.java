/*
 * Builds a GET request for the evolution report. The constructor maps a required report id and
 * restitution type, plus up to five optional filters, onto request parameters, and
 * getResponseBodyClass adds GbiRapportEvolutionResponse to the parent's body classes. An optional
 * filter is left out entirely when no value is given.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiRapportEvolution;

import androidx.annotation.Nullable;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.GbiBlockAsked;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.GbiRestitutionType;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.GbiWebMobService;

public class GbiRapportEvolutionService extends GbiWebMobService {

    public GbiRapportEvolutionService(ServiceListener listener, Long rapportId, @Nullable String categorieId, @Nullable String sousCategorieId, @Nullable Integer nbMois, GbiRestitutionType restitutionType,
                                      @Nullable GbiBlockAsked blocDemande, @Nullable Boolean cumul) {

        super(listener);

        // rapportId is a boxed Long with no null check, so passing null throws
        // NullPointerException here. The same holds for restitutionType on the next line.
        addParameter("n_rapportId", rapportId.toString());
        addParameter("an_typeRestitution", restitutionType.getValue());
        // Unlike the operations-list service, an empty category or sub-category string is skipped
        // here, the same as null.
        if (null != categorieId && !categorieId.isEmpty()) {
            addParameter("n_categorieId", categorieId);
        }
        if (null != sousCategorieId && !sousCategorieId.isEmpty()) {
            addParameter("n_sousCategorieId", sousCategorieId);
        }
        if (null != nbMois) {
            addParameter("n_nbMois", String.valueOf(nbMois));
        }
        if (null != blocDemande) {
            // The enum constant's name is sent, not its ordinal or any other value.
            addParameter("an_blocDemande", blocDemande.name());
        }
        if (null != cumul) {
            // Boolean.toString sends the literal "true" or "false".
            addParameter("an_topCumul", cumul.toString());
        }
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {

        ArrayList<Class<?>> superBodyClasses = super.getResponseBodyClass();
        superBodyClasses.add(GbiRapportEvolutionResponse.class);
        return superBodyClasses;
    }

    @Override
    public AbstractService.HTTP_METHOD getConnexionMethod() {
        return AbstractService.HTTP_METHOD.GET;
    }

    @Override
    public String getPathUrl() {
        return "/gbi-web/mob/gbi-rapport-evolution.json";
    }
}
