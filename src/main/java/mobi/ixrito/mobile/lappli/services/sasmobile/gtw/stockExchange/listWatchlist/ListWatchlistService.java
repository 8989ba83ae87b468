/*
 * Fetches the list of watchlists and reports the outcome to the listener. The constructor takes
 * only the listener and registers a fresh request under the "json" parameter. getResponseBodyClass
 * adds ListWatchlistResponse to the parent's body types. On successful retrieval, the reply's
 * statut decides what is dispatched.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.listWatchlist;

import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.gtw.stockExchange.ErrStockGenericErrTech;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw._components.AbstractGTWService;

public class ListWatchlistService extends AbstractGTWService {

	public ListWatchlistService(ServiceListener pServiceListener) {
		super(pServiceListener);

        ListWatchlistServiceRequest listWatchlistService = new ListWatchlistServiceRequest();

		addParameter("json", listWatchlistService);
	}

	@Override
	public ArrayList<Class<?>> getResponseBodyClass() {
		ArrayList<Class<?>> classes = super.getResponseBodyClass();
		classes.add(ListWatchlistResponse.class);

		return classes;
	}

	@Override
	public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
        super.onRetrievalTaskFinishWitchSuccess(caller, result);

        if(result.get() instanceof ListWatchlistResponse){
            ListWatchlistResponse response = (ListWatchlistResponse) result.get();

            // "ok" dispatches the response. "nok", "dib_ko" and "gen_tech" dispatch one generic
            // technical error after passing it to proceedBackgroundJobAndUI. Other statuts
            // dispatch nothing here.
            if("ok".equals(response.getCommun().getStatut())){
                dispatchOnServiceFinishWithSuccess(response);
            }else if("nok".equals(response.getCommun().getStatut())
                    || "dib_ko".equals(response.getCommun().getStatut())
                    || "gen_tech".equals(response.getCommun().getStatut())){
                AbstractSGError error =  new ErrStockGenericErrTech();
                if (error != null) {
                    proceedBackgroundJobAndUI(error);
                }
                dispatchOnServiceFinishWithSuccess(error);
            }
        }
	}
}
