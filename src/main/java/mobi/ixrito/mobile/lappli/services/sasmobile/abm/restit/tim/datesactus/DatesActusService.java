/*
 * Fetches the dates payload with a GET on /abm/restit/tim_datesactus.json through the
 * AbstractTimeLineService base, and registers DatesActusResponse as a body type to deserialize.
 * When retrieval succeeds, the result is checked for that type and for its common status. A status
 * of "ok" passes the response to the listener; any other status passes an ErrSasSGGeneric instead.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.tim.datesactus;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGGeneric;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.tim._components.AbstractTimeLineService;

/**
 * Service d'accès aux dates des actus
 */
public class DatesActusService extends AbstractTimeLineService {

	public DatesActusService(ServiceListener serviceListener) {
		super(serviceListener);
	}

	@Override
	public ArrayList<Class<?>> getResponseBodyClass() {
		// Appends to the base list, so the base's body types stay ahead of DatesActusResponse.
		ArrayList<Class<?>> list = super.getResponseBodyClass();
		list.add(DatesActusResponse.class);
		return list;
	}

	@Override
	public AbstractService.HTTP_METHOD getConnexionMethod() {
		return AbstractService.HTTP_METHOD.GET;
	}

	@Override
	public String getPathUrl() {
		return "/abm/restit/tim_datesactus.json";
	}

	@Override
	public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller,
	                                              Holder<Object> result) {
		super.onRetrievalTaskFinishWitchSuccess(caller, result);
		if (result.get() instanceof DatesActusResponse) {
			DatesActusResponse response = (DatesActusResponse) result.get();
			if (response.getCommun().getStatut().equals("ok")) {
				dispatchOnServiceFinishWithSuccess(response);
			} else
				dispatchOnServiceFinishWithSuccess(new ErrSasSGGeneric());
		}
	}
}
