package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.nearby.location;

import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.services.sasmobile.gtw._components.AbstractGTWService;

/**
 * Ce service est utilisé pour récupérer la liste des agences autour d'une position géographique.
 */
public class NearbyFromLocationService extends AbstractGTWService {

    /**
     * @param serviceListener ServiceListener
     * @param x               double
     * @param y               double
     * @param mask            int
     */
    public NearbyFromLocationService(ServiceListener serviceListener, double x, double y, int mask) {
        super(serviceListener);

        // Coordinates and mask are wrapped twice, so the "json" parameter carries them inside one
        // action object.
        NearbyFromLocationServiceRequest fromRequest = new NearbyFromLocationServiceRequest(new NearbyFromLocationServiceRequestEntities(x, y, mask));
        this.addParameter("json", fromRequest);
    }

    /**
     * Helper abstrait pour parser la classe de reponse métier specifique de ce service.
     */
    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        // Adds to the parent's list rather than replacing it, so the parent's classes stay
        // candidates.
        ArrayList<Class<?>> classes = super.getResponseBodyClass();
        classes.add(NearbyFromLocationResponse.class);
        return classes;
    }

    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
        super.onRetrievalTaskFinishWitchSuccess(caller, result);
        if (result.get() instanceof NearbyFromLocationResponse) {
            // Only an "ok" status reaches the listener; any other status dispatches nothing from
            // here.
            if (((NearbyFromLocationResponse) result.get()).getCommun().getStatut().equals("ok")) {
                dispatchOnServiceFinishWithSuccess(result.get());
            }
        }
    }

}
