/*
 * Fetches the meteo data by a GET on /abm/restit/perso/meteo.json and passes the listener either
 * the MeteoResponse or an error object. The overrides supply the HTTP method, path and expected
 * body class. When a result arrives, the status and reason of its common block decide what is
 * dispatched.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.perso.meteo;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractISError;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.restit.meteo.MeteoErrIs;
import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGGeneric;
import mobi.ixrito.mobile.lappli.services.sasmobile._components.AbstractStandartSasMobService;

/**
 * service to get the meteo of all accounts and main account
 */

public class MeteoService extends AbstractStandartSasMobService {

    public MeteoService(ServiceListener listener) {
        super(listener);
    }

    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
        super.onRetrievalTaskFinishWitchSuccess(caller, result);
        if (result.get() instanceof MeteoResponse) {
            MeteoResponse response = MeteoResponse.class.cast(result.get());
            // This check runs before the nok branch, so a reply with reason plus_compte_restit or
            // pas_perso counts as success whatever its status. For example, a nok with
            // plus_compte_restit is dispatched as the response, not as an error. These literals
            // match MeteoResponse.REASON_METEO_NOK_NO_MAIN_ACCOUNT and REASON_METEO_OK_NO_PERSO.
            if (response.getCommun().getStatut().equals("ok") || "plus_compte_restit".equals(response.getCommun().getRaison())
                    || "pas_perso".equals(response.getCommun().getRaison())) {
                dispatchOnServiceFinishWithSuccess(result.get());
            } else if (response.getCommun().getStatut().equals("nok")) {
                // err_is gets its own error type, and every other nok reason falls back to the
                // generic error. A status other than ok or nok, with a reason outside the success
                // pair, dispatches nothing.
                if ("err_is".equals(response.getCommun().getRaison())) {
                    dispatchOnServiceFinishWithSuccess(new MeteoErrIs());
                } else {
                    dispatchOnServiceFinishWithSuccess(new ErrSasSGGeneric());
                }
            }
        }
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        ArrayList<Class<?>> list = super.getResponseBodyClass();
        list.add(MeteoResponse.class);
        return list;
    }

    @Override
    public AbstractService.HTTP_METHOD getConnexionMethod() {
        return AbstractService.HTTP_METHOD.GET;
    }

    @Override
    public String getPathUrl() {
        return "/abm/restit/perso/meteo.json";
    }

    @Override
    public Class<? extends AbstractISError> getServiceDisruptionClass() {
        return null;
    }
}
