/*
 * Requests the detail of one watch list, identified only by its id, and turns the typed reply into
 * a listener callback. The constructor wraps the id in a request object under the "json"
 * parameter. getResponseBodyClass registers WatchListDetailResponse for deserialisation, and the
 * success handler uses the reply's common status to either forward the reply or raise a generic
 * technical stock error.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.watchListDetail;

import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.gtw.stockExchange.ErrStockGenericErrTech;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw._components.AbstractGTWService;

public class WatchListDetailService extends AbstractGTWService {

    /**
     * Instantiates a new watch list detail service.
     *
     * @param listener  the listener
     */
    public WatchListDetailService(ServiceListener listener, String listId) {
        super(listener);

        WatchListDetailServiceRequest watchListDetailServiceRequest = new WatchListDetailServiceRequest(
            new WatchListDetailServiceRequestEntities(listId));

        addParameter("json", watchListDetailServiceRequest);
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {

        // Extends the parent's list of response types instead of replacing it.
        ArrayList<Class<?>> list = super.getResponseBodyClass();
        list.add(WatchListDetailResponse.class);
        return list;
    }


    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
        // Parent handling runs first; non-matching result types get only that handling.
        super.onRetrievalTaskFinishWitchSuccess(caller, result);

        if (result.get() instanceof WatchListDetailResponse) {
            WatchListDetailResponse response = (WatchListDetailResponse) result.get();
            // A status of "ok" forwards the reply as is.
            if ("ok".equals(response.getCommun().getStatut())) {
                dispatchOnServiceFinishWithSuccess(response);

            } else if ("nok".equals(response.getCommun().getStatut())
                    || "dib_ko".equals(response.getCommun().getStatut()) || "gen_tech".equals(response.getCommun().getStatut())) {

                // "nok", "dib_ko" and "gen_tech" share one generic technical error; any other
                // status dispatches nothing here.
                AbstractSGError error = new ErrStockGenericErrTech();
                if (error != null) {
                    proceedBackgroundJobAndUI(error);
                }
                dispatchOnServiceFinishWithSuccess(error);
            }
        }
    }
}
