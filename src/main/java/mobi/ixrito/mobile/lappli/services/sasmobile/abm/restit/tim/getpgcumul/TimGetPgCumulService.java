/*
 * Retrieves cumulative operation totals with a GET on /abm/restit/tim_getpgcumul.json via
 * AbstractTimeLineService, adding no parameters of its own. TimGetPgCumulResponse joins the base's
 * body types. On success, the parsed response reaches the listener only when its status is "ok";
 * otherwise an ErrSasSGGeneric is dispatched in its place.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.tim.getpgcumul;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGGeneric;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.tim._components.AbstractTimeLineService;

/**
 * Service d'accès au cumul des opérations bancaires à partir de l'onglet Fil actu
 */
public class TimGetPgCumulService extends AbstractTimeLineService {

	public TimGetPgCumulService(ServiceListener serviceListener) {
		super(serviceListener);
	}

	@Override
	public AbstractService.HTTP_METHOD getConnexionMethod() {
		return AbstractService.HTTP_METHOD.GET;
	}

	@Override
	public String getPathUrl() {
		return "/abm/restit/tim_getpgcumul.json";
	}

	@Override
	public ArrayList<Class<?>> getResponseBodyClass() {
		ArrayList<Class<?>> list = super.getResponseBodyClass();
		list.add(TimGetPgCumulResponse.class);
		return list;
	}

	@Override
	public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller,
	                                              Holder<Object> result) {
		super.onRetrievalTaskFinishWitchSuccess(caller, result);
		// This override dispatches nothing for results of any other type; only the superclass call
		// above sees them.
		if (result.get() instanceof TimGetPgCumulResponse) {
			TimGetPgCumulResponse response = (TimGetPgCumulResponse) result.get();
			if (response.getCommun().getStatut().equals("ok"))
				dispatchOnServiceFinishWithSuccess(result.get());
			else
				dispatchOnServiceFinishWithSuccess(new ErrSasSGGeneric());
		}
	}

}
