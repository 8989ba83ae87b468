/*
 * Loads account operations by a GET on /abm/restit/perso/ope_compte.json and hands the listener
 * either the OpeCompteResponse or a generic error. The overrides supply the HTTP method, path and
 * expected body class, and the result is sorted only by whether its status equals ok.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.perso.opeCompte;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractISError;
import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGGeneric;
import mobi.ixrito.mobile.lappli.services.sasmobile._components.AbstractStandartSasMobService;

/**
 * service of operation account
 */

public class OpeCompteService extends AbstractStandartSasMobService {

    public OpeCompteService(ServiceListener listener) {
        super(listener);
    }

    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
        super.onRetrievalTaskFinishWitchSuccess(caller, result);
        if (result.get() instanceof OpeCompteResponse) {
            // Any status other than ok, whatever the reason, becomes an ErrSasSGGeneric. So an
            // OpeCompteResponse leads to exactly one dispatch, and no background step runs for the
            // error.
            if (((OpeCompteResponse) result.get()).getCommun().getStatut().equals("ok")) {
                dispatchOnServiceFinishWithSuccess(result.get());
            } else {
                dispatchOnServiceFinishWithSuccess(new ErrSasSGGeneric());
            }
        }
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        // Adds OpeCompteResponse to the parent's list, so the classes registered there are kept.
        ArrayList<Class<?>> list = super.getResponseBodyClass();
        list.add(OpeCompteResponse.class);
        return list;
    }

    @Override
    public AbstractService.HTTP_METHOD getConnexionMethod() {
        return AbstractService.HTTP_METHOD.GET;
    }

    @Override
    public String getPathUrl() {
        return "/abm/restit/perso/ope_compte.json";
    }

    @Override
    public Class<? extends AbstractISError> getServiceDisruptionClass() {
        return null;
    }
}
