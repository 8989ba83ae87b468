/*
 * Builds a GET request for auth info at a requested authentication level and turns the reply into
 * either the response object or an error. The constructor sends the level as the niv_authent
 * parameter. The base class runs the call and hands the parsed GetAuthInfoResponse to
 * onRetrievalTaskFinishWitchSuccess, which checks the common status and dispatches.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.authentification.getauthinfo;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error._components.AbstractError;
import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractISError;
import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGGeneric;
import mobi.ixrito.mobile.lappli.services.sasmobile._components.AbstractStandartSasMobService;

public class GetAuthInfoService extends
		AbstractStandartSasMobService {


	/**
	 * Authentication levels; each constant's string is the exact value placed in the niv_authent
	 * parameter.
	 */
	public enum NivAuthent{

		ANONYME("ANONYME"),

		CONFIANCE("CONFIANCE"),

		AUTHENTIFIE("AUTHENTIFIE");

		private final String mValue;

		NivAuthent(String value) {
			mValue = value;
		}

		@Override
		public String toString()
		{
			return mValue;
		}

	}

	public GetAuthInfoService(ServiceListener listener, NivAuthent nivAuthent) {
		super(listener);

		this.addParameter("niv_authent", nivAuthent.toString());
	}

	@Override
	public AbstractService.HTTP_METHOD getConnexionMethod() {
		return AbstractService.HTTP_METHOD.GET;
	}

	@Override
	public String getPathUrl() {
		return "/getauthinfo.json";
	}


	@Override
	public ArrayList<Class<?>> getResponseBodyClass() {
		ArrayList<Class<?>> list = new ArrayList<Class<?>>();

		list.add(GetAuthInfoResponse.class);

		return list;
	}

	/**
	 * Marks this request to be committed again once authentication completes.
	 */
	@Override
	public boolean needToBeReCommittedAfterAuthenticationDone() {
		return true;
	}

	/**
	 * No service-disruption error class is declared.
	 */
	@Override
	public Class<? extends AbstractISError> getServiceDisruptionClass() {
		return null;
	}

	@Override
	public void onRetrievalTaskFinishWitchSuccess(
			Holder<Object> caller, Holder<Object> result) {

		super.onRetrievalTaskFinishWitchSuccess(caller,result);

		// Replies of any other type trigger no dispatch here.
		if(result.get() instanceof GetAuthInfoResponse) {

			// Statut must equal "ok" exactly. Any other value, whether the reason matches or not,
			// yields ErrSasSGGeneric, which goes to proceedBackgroundJobAndUI and is then
			// dispatched through the success callback.
			if(((GetAuthInfoResponse) result.get()).getCommun().getStatut().equals("ok")){
				dispatchOnServiceFinishWithSuccess(result.get());
			} else {

				AbstractError error = null;

				if (((GetAuthInfoResponse) result.get()).getCommun().getRaison().equals("err_tech")) {
					error = new ErrSasSGGeneric();
				} else if (((GetAuthInfoResponse) result.get()).getCommun().getRaison().equals(GetAuthInfoResponse.REASON_ERR_AUTRES)) {
					error = new ErrSasSGGeneric();
				}

				// Fallback
				if(error == null)
					error = new ErrSasSGGeneric();

				proceedBackgroundJobAndUI(error);

				dispatchOnServiceFinishWithSuccess(error);
			}
		}
	}




}
