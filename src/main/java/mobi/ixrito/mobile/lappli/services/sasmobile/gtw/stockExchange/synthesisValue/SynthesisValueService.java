/*
 * Requests the synthesis of one value and routes the reply to the listener: the constructor builds
 * the request from an SEIndexEntity and registers it as the "json" parameter, and the success
 * callback reads the status in getCommun to either forward the SynthesisValueResponse or raise
 * ErrStockGenericErrTech.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.synthesisValue;

import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.gtw.stockExchange.ErrStockGenericErrTech;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw._components.AbstractGTWService;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities.SEIndexEntity;

public class SynthesisValueService extends AbstractGTWService {

	public SynthesisValueService(ServiceListener listener, SEIndexEntity indexEntity) {
		super(listener);
		SynthesisValueRequest synthesisValueRequest = new SynthesisValueRequest(new SynthesisValueRequestEntity(indexEntity));
		addParameter("json", synthesisValueRequest);
	}

	@Override public ArrayList<Class<?>> getResponseBodyClass() {
		// Appends to the parent's list, so its body types stay registered next to
		// SynthesisValueResponse.
		ArrayList<Class<?>> list = super.getResponseBodyClass();
		list.add(SynthesisValueResponse.class);
		return list;
	}

	@Override
	public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
		// The parent handler always runs first; only a SynthesisValueResponse result is acted on
		// below.
		super.onRetrievalTaskFinishWitchSuccess(caller, result);
		if (result.get() instanceof SynthesisValueResponse) {
			SynthesisValueResponse response = (SynthesisValueResponse) result.get();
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
				// The error is sent through the same success dispatch as a normal response, once
				// proceedBackgroundJobAndUI has been called with it.
				dispatchOnServiceFinishWithSuccess(error);
			}
		}
	}

}
