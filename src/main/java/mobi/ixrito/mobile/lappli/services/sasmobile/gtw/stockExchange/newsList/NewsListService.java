package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.newsList;

import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.gtw.stockExchange.ErrStockGenericErrTech;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw._components.AbstractGTWService;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities.SEIndexEntity;

/**
 * News list request
 *
 */

public class NewsListService extends AbstractGTWService {

	// Constructeur

	/**
	 * Constructor
	 *
	 * @param listener	Listener for current service
	 * @param nbNews	nb of news wanted
	 */
	public NewsListService(ServiceListener listener, int nbNews) {
		super(listener);

		// nbNews is passed as given, with no range check. The request object is registered under
		// the "json" parameter.
		NewsListServiceRequest serviceRequest = new NewsListServiceRequest(new NewsListServiceRequestEntities(nbNews));
		addParameter("json",serviceRequest);
	}

	/**
	 * Constructor
	 *
	 * @param listener	Listener for current service
	 * @param nbNews	nb of news wanted
	 */
	public NewsListService(ServiceListener listener, int nbNews, SEIndexEntity indexEntity) {
		super(listener);

		// indexEntity must not be null, because its codes are read right away. This request also
		// carries the index's asset code, codification and place.
		NewsListServiceRequest serviceRequest = new NewsListServiceRequest(new NewsListServiceRequestEntities(nbNews, indexEntity));
		addParameter("json",serviceRequest);
	}

	// get list of response body class
	@Override
	public ArrayList<Class<?>> getResponseBodyClass() {

		ArrayList<Class<?>> response_body_class = super.getResponseBodyClass();
		// Appends this type to the parent's candidate classes so the body can be mapped to
		// NewsListResponse.
		response_body_class.add(NewsListResponse.class);
		return response_body_class;
	}

	// on finish service request with success
	@Override
	public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {

		super.onRetrievalTaskFinishWitchSuccess(caller, result);

		// Other body types get only the parent handling above, and nothing is dispatched from
		// here.
		if (result.get() instanceof NewsListResponse) {

			NewsListResponse serviceResponse = (NewsListResponse) result.get();

			// if STATUT is OK
			if ("ok".equals(serviceResponse.getCommun().getStatut())) {

				dispatchOnServiceFinishWithSuccess(serviceResponse);

			} else if ("nok".equals(serviceResponse.getCommun().getStatut()) || "dib_ko".equals(serviceResponse.getCommun().getStatut()) || "gen_tech".equals(serviceResponse.getCommun().getStatut())) {

				// nok, dib_ko and gen_tech all map to the same generic technical error. Any other
				// status dispatches nothing from this method.
				AbstractSGError error = new ErrStockGenericErrTech();
				if (error != null) {
					// The error goes through background and UI processing before it is handed to
					// the listener.
					proceedBackgroundJobAndUI(error);
				}
				dispatchOnServiceFinishWithSuccess(error);
			}
		}
	}
}
