/*
 * Requests the list of services with outstanding amounts by a GET on
 * /abm/restit/listeprestaencours.json and turns the reply into either the response or an error
 * object. The overrides supply the HTTP method, path, expected body class and disruption class.
 * onRetrievalTaskFinishWitchSuccess then sorts the result by the status and reason of its common
 * block. Both the response and errors reach the listener through
 * dispatchOnServiceFinishWithSuccess, so the listener has to test which type it received.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.listeprestaencours;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractISError;
import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.restit.listePresta.ListePestaErrIS;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.restit.listePresta.listePrestaEncours.ErrListePrestaEnCoursErrTech;
import mobi.ixrito.mobile.lappli.services.sasmobile._components.AbstractStandartSasMobService;

/**
 * service to receive a list of service with outstandings amount and
 * selection
 */

public class ListePrestaEncoursService extends AbstractStandartSasMobService {

    public ListePrestaEncoursService(ServiceListener listener) {
        super(listener);
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        // Appends to the parent's list instead of building a new one, so any body classes the
        // superclass registers are kept.
        ArrayList<Class<?>> list = super.getResponseBodyClass();
        list.add(ListePrestaEncoursResponse.class);
        return list;
    }

    @Override
    public AbstractService.HTTP_METHOD getConnexionMethod() {
        return AbstractService.HTTP_METHOD.GET;
    }

    @Override
    public String getPathUrl() {
        return "/abm/restit/listeprestaencours.json";
    }

    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
        super.onRetrievalTaskFinishWitchSuccess(caller, result);
        // A result of any other type is handled only by the superclass call above, and nothing is
        // dispatched here.
        if (result.get() instanceof ListePrestaEncoursResponse) {
            ListePrestaEncoursResponse response = (ListePrestaEncoursResponse) result.get();
            if (response.getCommun().getStatut().equals("ok")) {
                dispatchOnServiceFinishWithSuccess(response);
            } else if (response.getCommun().getStatut().equals("nok")) {
                AbstractSGError error = null;
                // Only err_tech maps to an error. Any other nok reason leaves error null, skips
                // the background step and dispatches null. A status other than ok or nok
                // dispatches nothing.
                if ("err_tech".equals(response.getCommun().getRaison())) {
                    error = new ErrListePrestaEnCoursErrTech();
                }
                if (error != null) {
                    proceedBackgroundJobAndUI(error);
                }
                dispatchOnServiceFinishWithSuccess(error);
            }
        }
    }

    @Override
    public Class<? extends AbstractISError> getServiceDisruptionClass() {
        return ListePestaErrIS.class;
    }
}
