/*
 * Fetches configuration values with a GET request that sends no parameters of its own. On success
 * it copies up to three values from the payload into static setters of
 * GbiRecuperationParametresDonneesEntity, where other code can read them later. It then passes the
 * result on to the parent handler.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiRecuperationParametres;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.GbiWebMobService;

public class GbiRecuperationParametresService extends GbiWebMobService {

    public GbiRecuperationParametresService(ServiceListener listener) {

        super(listener);
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        ArrayList<Class<?>> tSuperResponseClasses = super.getResponseBodyClass();
        tSuperResponseClasses.add(GbiRecuperationParametresResponse.class);
        return tSuperResponseClasses;
    }

    @Override
    public AbstractService.HTTP_METHOD getConnexionMethod() {
        return AbstractService.HTTP_METHOD.GET;
    }

    @Override
    public String getPathUrl() {
        return "/gbi-web/mob/gbi-recuperation-parametres.json";
    }

    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> service, Holder<Object> result) {
        // The values are stored only when the result holds this response type and the common
        // status is "ok"; in every other case storage is skipped.
        if (null != result && result.get() instanceof GbiRecuperationParametresResponse) {
            GbiRecuperationParametresResponse response = (GbiRecuperationParametresResponse) result.get();
            // The status comparison is exact and case-sensitive, so "OK" does not match.
            if ("ok".equals(response.getCommun().getStatut())) {
                GbiRecuperationParametresDonneesEntity data = response.getDonnees();

                // A null or empty value leaves the previously stored static value in place rather
                // than clearing it.
                if (data.getIdPosteBudgetaireDepenses() != null && !data.getIdPosteBudgetaireDepenses().isEmpty()) {
                    GbiRecuperationParametresDonneesEntity.setGdbIdPostBudgetExpenditure(data.getIdPosteBudgetaireDepenses());
                }

                if (data.getIdPosteBudgetaireRevenus() != null && !data.getIdPosteBudgetaireRevenus().isEmpty()) {
                    GbiRecuperationParametresDonneesEntity.setGdbIdPostBudgetRevenue(data.getIdPosteBudgetaireRevenus());
                }

                if (data.getSeuilMaxBudget() != null && !data.getSeuilMaxBudget().isEmpty()) {
                    // The threshold arrives as a string and is parsed to an integer. For example,
                    // "1500" becomes 1500, while a non-numeric string throws
                    // NumberFormatException.
                    GbiRecuperationParametresDonneesEntity.setMaxThresholdNumber(Integer.valueOf(data.getSeuilMaxBudget()));
                }
            }
        }
        // The parent is called on every path, after any values have been stored.
        super.onRetrievalTaskFinishWitchSuccess(service, result);
    }
}
