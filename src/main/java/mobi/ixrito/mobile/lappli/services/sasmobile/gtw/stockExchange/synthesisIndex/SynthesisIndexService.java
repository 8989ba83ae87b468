/*
 * Requests the synthesis of one index and routes the reply to the listener: the constructor
 * registers the request wrapper as the "json" parameter, getResponseBodyClass adds
 * SynthesisIndexResponse to the parent's body types, and the success callback reads the status in
 * getCommun to either forward the response or raise ErrStockGenericErrTech.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.synthesisIndex;

import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.gtw.stockExchange.ErrStockGenericErrTech;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw._components.AbstractGTWService;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities.SEIndexEntity;

public class SynthesisIndexService extends AbstractGTWService {

	public SynthesisIndexService(ServiceListener listener, SEIndexEntity indexEntity) {
		super(listener);
		SynthesisIndexRequest synthesisIndexRequest = new SynthesisIndexRequest(new SynthesisIndexRequestEntity(indexEntity));
		addParameter("json", synthesisIndexRequest);
	}

	@Override public ArrayList<Class<?>> getResponseBodyClass() {
		// Appends to the list the parent returns, so the parent's body types stay registered next
		// to SynthesisIndexResponse.
		ArrayList<Class<?>> list = super.getResponseBodyClass();
		list.add(SynthesisIndexResponse.class);
		return list;
	}

	@Override public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
		// The parent handler always runs first; below, only a SynthesisIndexResponse result is
		// acted on.
		super.onRetrievalTaskFinishWitchSuccess(caller, result);
		if (result.get() instanceof SynthesisIndexResponse) {
			SynthesisIndexResponse response = (SynthesisIndexResponse) result.get();
			// A status other than "ok", "nok", "dib_ko" or "gen_tech" matches neither branch, so
			// nothing is dispatched for it.
			if (response != null && "ok".equals(response.getCommun().getStatut())) {
				dispatchOnServiceFinishWithSuccess(response);
			} else if ("nok".equals(response.getCommun().getStatut()) || "dib_ko".equals(response.getCommun().getStatut())
					|| "gen_tech".equals(response.getCommun().getStatut())) {
				AbstractSGError error = new ErrStockGenericErrTech();
				if (error != null) {
					proceedBackgroundJobAndUI(error);
				}
				// The error goes out through the same success dispatch as a normal response, after
				// proceedBackgroundJobAndUI has been called with it.
				dispatchOnServiceFinishWithSuccess(error);
			}
		}
	}
}
