/*
 * Requests currency conversion rates through the GTW gateway by posting an empty request object as
 * the JSON parameter. It then reports either the reply or a generic technical error to the
 * listener.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.converter;

import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.gtw.converter.ErrConverterGenericErrTech;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw._components.AbstractGTWService;

/**
 * Service pour la conversion de devises
 */
public class ConverterCurrencyService extends AbstractGTWService {

	public ConverterCurrencyService(final ServiceListener listener) {
		super(listener);

		// The request wraps new empty entities, so the caller supplies no input.
		ConverterCurrencyServiceRequest converterCurrencyServiceRequest = new ConverterCurrencyServiceRequest(new ConverterCurrencyServiceRequestEntities());
		addParameter(JSON_PARAM, converterCurrencyServiceRequest);
	}


	@Override
	public ArrayList<Class<?>> getResponseBodyClass() {
		final ArrayList<Class<?>> list = super.getResponseBodyClass();
		list.add(ConverterCurrencyResponse.class);

		return list;
	}

	@Override
	public void onRetrievalTaskFinishWitchSuccess(final Holder<Object> caller, Holder<Object> result) {
		super.onRetrievalTaskFinishWitchSuccess(caller, result);

		// Results of any other type are not dispatched here. A status other than "ok" becomes
		// ErrConverterGenericErrTech, which is processed and then dispatched on the success path,
		// so listeners must check the result's type.
		if (result.get() instanceof ConverterCurrencyResponse) {

			if ("ok".equals(((ConverterCurrencyResponse) result.get()).getCommun().getStatut())) {
				dispatchOnServiceFinishWithSuccess(result.get());
			} else {
				AbstractSGError error =  new ErrConverterGenericErrTech();
				proceedBackgroundJobAndUI(error);
				dispatchOnServiceFinishWithSuccess(error);
			}
		}

	}
}
