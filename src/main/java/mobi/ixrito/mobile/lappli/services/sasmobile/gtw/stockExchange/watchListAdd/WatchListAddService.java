/*
 * Asks to add one SEIndexEntity to the watch list named by listId and routes the reply: the
 * constructor registers the request wrapper as the "json" parameter, and the success callback
 * reads the status in getCommun to either forward the WatchListAddResponse or raise
 * ErrStockGenericErrTech.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.watchListAdd;

import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.gtw.stockExchange.ErrStockGenericErrTech;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw._components.AbstractGTWService;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities.SEIndexEntity;

public class WatchListAddService extends AbstractGTWService {

	/**
	 * listId becomes idWL in the request entity, and the identifiers of value are copied at
	 * construction.
	 */
	public WatchListAddService(ServiceListener listener, String listId, SEIndexEntity value) {
		super(listener);
		WatchListAddServiceRequest watchListAddServiceRequest = new WatchListAddServiceRequest(
				new WatchListAddServiceRequestEntities(listId, value));
		addParameter("json", watchListAddServiceRequest);
	}

	@Override public ArrayList<Class<?>> getResponseBodyClass() {
		// Appends to the parent's list, so its body types stay registered next to
		// WatchListAddResponse.
		ArrayList<Class<?>> list = super.getResponseBodyClass();
		list.add(WatchListAddResponse.class);
		return list;
	}

	@Override
	public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
		// The parent handler always runs first; only a WatchListAddResponse result is acted on
		// below.
		super.onRetrievalTaskFinishWitchSuccess(caller, result);
		if (result.get() instanceof WatchListAddResponse) {
			WatchListAddResponse response = (WatchListAddResponse) result.get();
			// A status other than "ok", "nok", "dib_ko" or "gen_tech" matches neither branch, so
			// nothing is dispatched for it.
			if ("ok".equals(response.getCommun().getStatut())) {
				dispatchOnServiceFinishWithSuccess(response);
			} else if ("nok".equals(response.getCommun().getStatut()) || "dib_ko".equals(
					response.getCommun().getStatut()) || "gen_tech".equals(response.getCommun().getStatut())) {
				AbstractSGError error = new ErrStockGenericErrTech();
				if (error != null) {
					proceedBackgroundJobAndUI(error);
				}
				// The error is sent through the success dispatch, after proceedBackgroundJobAndUI
				// has been called with it.
				dispatchOnServiceFinishWithSuccess(error);
			}
		}
	}
}
