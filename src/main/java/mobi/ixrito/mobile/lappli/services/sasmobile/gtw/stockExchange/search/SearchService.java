/*
 * Sends a stock exchange search for a label and an item kind, and reports the outcome to the
 * listener. The constructor builds the request, turning the item kind into its id, and registers
 * it as the json parameter. getResponseBodyClass adds SearchResponse to the parseable classes.
 * onRetrievalTaskFinishWitchSuccess branches on the common status after the parent's handling.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.search;

import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.gtw.stockExchange.ErrStockGenericErrTech;
import mobi.ixrito.mobile.lappli.models.stocks.StockDataHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw._components.AbstractGTWService;

/**
 * Stock exchange search service
 * 
 */
public class SearchService extends AbstractGTWService {

	// Constructeur
	/**
	 * Constructor
	 * 
	 * @param listener	Listener for current service
	 * @param searchLabel	String for search
	 * @param searchItem	kind of item searched
	 */
	public SearchService(ServiceListener listener, String searchLabel, StockDataHelper.StockSearchItemsEnum searchItem) {
		super(listener);

		SearchServiceRequest serviceRequest = new SearchServiceRequest(new SearchServiceRequestEntities(searchLabel, searchItem));
		addParameter("json",serviceRequest);
	}

	// get list of response body class
	@Override
	public ArrayList<Class<?>> getResponseBodyClass() {

		ArrayList<Class<?>> response_body_class = super.getResponseBodyClass();
		response_body_class.add(SearchResponse.class);
		return response_body_class;
	}

	// on finish service request with success
	@Override
	public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {

		super.onRetrievalTaskFinishWitchSuccess(caller, result);

		if (result.get() instanceof SearchResponse) {

			SearchResponse serviceResponse = (SearchResponse) result.get();

			// SI STATUT OK
			if ("ok".equals(serviceResponse.getCommun().getStatut())) {

				dispatchOnServiceFinishWithSuccess(serviceResponse);
			}

			// SINON 
			else if ("nok".equals(serviceResponse.getCommun().getStatut()) || "dib_ko".equals(serviceResponse.getCommun().getStatut()) || "gen_tech".equals(serviceResponse.getCommun().getStatut())) {

				// The statuses nok, dib_ko and gen_tech all map to the same generic technical
				// error. That error goes through proceedBackgroundJobAndUI and is then dispatched
				// on the success channel, so listeners must check the payload type.
				AbstractSGError error =  new ErrStockGenericErrTech();
				if(error != null){
					proceedBackgroundJobAndUI(error);						
				}
				dispatchOnServiceFinishWithSuccess(error);
			}
			else{
					// dib_srch_val dispatches the response itself, as ok does; any other status
					// dispatches nothing.
					if ("dib_srch_val".equals(serviceResponse.getCommun().getStatut())) {

					dispatchOnServiceFinishWithSuccess(serviceResponse);
				}
			}
		}
	}
}
