/*
 * Calls the identification-action endpoint with a GET that carries the in-app token, then turns
 * the parsed reply into a success dispatch or an error. The base class parses the body into one of
 * the types listed by getResponseBodyClass. onRetrievalTaskFinishWitchSuccess then reads the
 * header status. "ok" forwards the response as is. "nok" maps the reason to an error object, runs
 * proceedBackgroundJobAndUI on it and dispatches it. Disruption errors for this call are typed by
 * getServiceDisruptionClass.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.peps.pepsIdentificationAction;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractISError;
import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.peps.PepsErrIS;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.peps.pepsIdentificationAction.ErrPepsIdentificationActionErrTech;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.peps.pepsIdentificationAction.ErrPepsIdentificationActionNoTransaction;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.peps.pepsIdentificationAction.ErrPepsIdentificationActionWalletSuspended;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile._components.AbstractStandartSasMobService;

public class PepsIdentificationActionService
		extends AbstractStandartSasMobService {

	//----------------------------------------------------------------------------------------------
	// CONSTRUCTOR
	//----------------------------------------------------------------------------------------------

    public PepsIdentificationActionService(final ServiceListener Listener, final String inappToken) {
        super(Listener);
        // The token is sent under the name "context", and it is the only parameter this call adds.
        addParameter("context", inappToken);
	}

	@Override
	public ArrayList<Class<?>> getResponseBodyClass() {
		// This extends the parent's list instead of replacing it, so the base response types stay
		// available for parsing.
		ArrayList<Class<?>> classes = super.getResponseBodyClass();
		classes.add(PepsIdentificationActionResponse.class);
		return classes;
	}

	@Override
	public AbstractService.HTTP_METHOD getConnexionMethod() {
		return AbstractService.HTTP_METHOD.GET;
	}

	@Override
	public String getPathUrl() {	
		return "/abm/peps/v2/identificationAction.json";
	}

	@Override
	public void onRetrievalTaskFinishWitchSuccess(Holder<Object> serviceCallerRef,
			Holder<Object> serviceResultRef) {
		// The parent's handling runs first, before this method looks at the result.
		super.onRetrievalTaskFinishWitchSuccess(serviceCallerRef,
                serviceResultRef);

		// Any other result type gets no dispatch from this override.
		if (serviceResultRef.get() instanceof PepsIdentificationActionResponse) {
			final PepsIdentificationActionResponse pepsIdentificationActionResponse = (PepsIdentificationActionResponse) serviceResultRef
					.get();
			// A status other than "ok" or "nok" leads to no dispatch at all.
			if (pepsIdentificationActionResponse.getCommun().getStatut().equals("ok")) {
				dispatchOnServiceFinishWithSuccess(pepsIdentificationActionResponse);
				
			} else if (pepsIdentificationActionResponse.getCommun().getStatut().equals("nok")) {
				//Exception handling
				AbstractSGError serviceError = null;

				try {
					// This is a switch on a String. An unknown reason leaves serviceError null. A
					// null reason throws NullPointerException, which the catch below logs, and
					// that also leaves serviceError null.
					switch (pepsIdentificationActionResponse.getCommun()
							.getRaison()) {
					case PepsIdentificationActionResponse.REASON_WALLET_SUSPENDED:
						serviceError = new ErrPepsIdentificationActionWalletSuspended();
						break;
					case PepsIdentificationActionResponse.REASON_NO_TRANSACTION:
						serviceError = new ErrPepsIdentificationActionNoTransaction();
						break;
					case "err_tech":
						serviceError = new ErrPepsIdentificationActionErrTech();
						break;
					}

				} catch (Exception ex) {
					LogHelper.logError(getClass().getSimpleName(), ex.getMessage());
				}

				// Only a recognised reason goes through the background job and UI step.
				if (serviceError != null) {
					proceedBackgroundJobAndUI(serviceError);
				}
				// This is dispatched even when null, so an unmapped reason reaches listeners as a
				// null result on the success path.
				dispatchOnServiceFinishWithSuccess(serviceError);
			}
		}
		
	}

	@Override
	public Class<? extends AbstractISError> getServiceDisruptionClass() {
		return PepsErrIS.class;
	}

}
