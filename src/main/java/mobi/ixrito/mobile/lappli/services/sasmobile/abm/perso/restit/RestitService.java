/*
 * GET service for /abm/perso/restit.json that registers RestitResponse as an accepted body and
 * turns its common status into either the response or an error for the listener. After the base
 * class has handled the result, the callback reads statut. With "ok", the response is passed on
 * unless the reason is appli_desactivee. With "nok", err_tech and appli_desactivee become error
 * objects, which go through proceedBackgroundJobAndUI before being dispatched. Service disruptions
 * are typed as PersoErrIs.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.perso.restit;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractISError;
import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.perso.PersoErrIs;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.perso.restit.ErrAbmPersoRestitErrAppliDesactivee;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.perso.restit.ErrAbmPersoRestitErrTech;
import mobi.ixrito.mobile.lappli.services.sasmobile._components.AbstractStandartSasMobService;

public class RestitService extends AbstractStandartSasMobService {
    //***********************
    //CONSTRUCTORS
    public RestitService(ServiceListener listener) {
        super(listener);
    }

    //***********************
    //METHODS
    @Override
    public HTTP_METHOD getConnexionMethod() {
        return AbstractService.HTTP_METHOD.GET;
    }

    @Override
    public String getPathUrl() {
        return "/abm/perso/restit.json";
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        // Appends to the base list, so body types accepted by the parent stay accepted.
        ArrayList<Class<?>> list = super.getResponseBodyClass();
        list.add(RestitResponse.class);
        return list;
    }

    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
        super.onRetrievalTaskFinishWitchSuccess(caller, result);
        // Results of any other type get only the parent's handling above.
        if (result.get() instanceof RestitResponse) {
            RestitResponse response = (RestitResponse) result.get();
            AbstractSGError error = null;
            // commun and its statut must be non-null here, because equals is called on them. A
            // statut other than "ok" or "nok" dispatches nothing.
            if (response.getCommun().getStatut().equals("ok")) {
                // A deactivated app under "ok" still becomes an error. It is sent through the
                // success dispatch without proceedBackgroundJobAndUI.
                if (response.getCommun().getRaison() != null && response.getCommun().getRaison().equals(RestitResponse.REASON_APPLI_DESACTIVEE)) {
                    error = new ErrAbmPersoRestitErrAppliDesactivee();
                }
                if (error == null) {
                    dispatchOnServiceFinishWithSuccess(response);
                } else {
                    dispatchOnServiceFinishWithSuccess(error);
                }
            } else if (response.getCommun().getStatut().equals("nok")) {
                // The constant comes first, so a null raison simply matches nothing.
                if ("err_tech".equals(response.getCommun().getRaison())) {
                    error = new ErrAbmPersoRestitErrTech();
                } else if (RestitResponse.REASON_APPLI_DESACTIVEE.equals(response.getCommun().getRaison())) {
                    error = new ErrAbmPersoRestitErrAppliDesactivee();
                }
                if (error != null) {
                    proceedBackgroundJobAndUI(error);
                }
                // For an unrecognized nok reason, error is still null, and null is what the
                // listener receives.
                dispatchOnServiceFinishWithSuccess(error);
            }
        }
    }

    @Override
    public Class<? extends AbstractISError> getServiceDisruptionClass() {
        return PersoErrIs.class;
    }
}
