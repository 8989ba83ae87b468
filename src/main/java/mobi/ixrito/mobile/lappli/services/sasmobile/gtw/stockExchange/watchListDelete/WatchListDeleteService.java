/*
 * Sends a request to delete one security from a watch list and turns the typed reply into a
 * listener callback. The constructor wraps the list id and the security's codes in a request
 * object under the "json" parameter. getResponseBodyClass adds WatchListDeleteResponse so the base
 * service can deserialise the body into it. On a successful retrieval, the reply's common status
 * chooses between forwarding the reply and raising a generic technical stock error.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.watchListDelete;

import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.gtw.stockExchange.ErrStockGenericErrTech;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw._components.AbstractGTWService;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities.SEValueEntity;

public class WatchListDeleteService extends AbstractGTWService {

    /**
     * Instantiates a new watch list delete service.
     *
     * @param listener  the listener
     */
    public WatchListDeleteService(ServiceListener listener, String listId, SEValueEntity value) {
        super(listener);

        // The security value is read here, so a null value throws a NullPointerException before
        // any parameter is added.
        WatchListDeleteServiceRequest watchListDeleteServiceRequest = new WatchListDeleteServiceRequest(
                new WatchListDeleteServiceRequestEntities(listId, value));

        addParameter("json", watchListDeleteServiceRequest);
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {

        // Appends to the base class's list rather than replacing it, so response types registered
        // by the parent stay available.
        ArrayList<Class<?>> list = super.getResponseBodyClass();
        list.add(WatchListDeleteResponse.class);
        return list;
    }


    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
        // The parent handling runs first, before the status is inspected.
        super.onRetrievalTaskFinishWitchSuccess(caller, result);

        // Any result that is not a WatchListDeleteResponse is left to the parent handling alone.
        if (result.get() instanceof WatchListDeleteResponse) {
            WatchListDeleteResponse response = (WatchListDeleteResponse) result.get();
            // A status of "ok" forwards the typed reply unchanged to the listener.
            if ("ok".equals(response.getCommun().getStatut())) {
                dispatchOnServiceFinishWithSuccess(response);

            } else if ("nok".equals(response.getCommun().getStatut())
                    || "dib_ko".equals(response.getCommun().getStatut()) || "gen_tech".equals(response.getCommun().getStatut())) {

                // The statuses "nok", "dib_ko" and "gen_tech" all map to the same generic
                // technical stock error; any other status dispatches nothing from this method.
                AbstractSGError error = new ErrStockGenericErrTech();
                if (error != null) {
                    proceedBackgroundJobAndUI(error);
                }
                dispatchOnServiceFinishWithSuccess(error);
            }
        }
    }
}
