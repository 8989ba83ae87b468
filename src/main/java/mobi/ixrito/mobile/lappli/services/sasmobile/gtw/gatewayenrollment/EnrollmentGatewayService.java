/*
 * Sends an enrollment request carrying the terminal name and OS details to the gateway, and marks
 * push-token registration with the gateway when the response reports success. The constructor
 * builds the request body once and registers it as the "json" parameter. getResponseBodyClass adds
 * the enrollment response type to the types the parent parses into. The success callback checks
 * the parsed result's type, sets the flag on an "ok" status and forwards the result to the
 * listener.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.gatewayenrollment;

import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.helpers.TerminalHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw._components.AbstractGTWService;
import mobi.ixrito.mobile.lappli.services.sasmobile.notification.helper.NotificationRegistrationHelper;

public class EnrollmentGatewayService extends AbstractGTWService {

	public EnrollmentGatewayService(final ServiceListener serviceListener) {
		super(serviceListener);
		setUiErrorsManagedByService(false);

		final EnrollmentGatewayServiceRequest enrollmentServiceRequest = new EnrollmentGatewayServiceRequest(
				new EnrollmentGatewayServiceRequestEntities(TerminalHelper.getTerminalName(), TerminalHelper.getOSName(),
						TerminalHelper.getOSName(), TerminalHelper.getOSVersion()));

		addParameter("json", enrollmentServiceRequest);

	}

	@Override
	public ArrayList<Class<?>> getResponseBodyClass() {
		final ArrayList<Class<?>> list = super.getResponseBodyClass();
		list.add(EnrollmentGatewayServiceResponse.class);
		return list;
	}

	@Override
	public void onRetrievalTaskFinishWitchSuccess(final Holder<Object> caller, final Holder<Object> result) {
		super.onRetrievalTaskFinishWitchSuccess(caller, result);
		// Only a result of the enrollment response type is handled here; a result of any other
		// type is not dispatched by this override.
		if (result.get() instanceof EnrollmentGatewayServiceResponse) {
			LogHelper.logInfo("Enrollment Gateway OK");
			final EnrollmentGatewayServiceResponse response = (EnrollmentGatewayServiceResponse) result.get();
			// The status comparison is case-sensitive, so only the exact value "ok" sets the
			// gateway push-token flag.
			if ((response != null) && response.getCommun().getStatut().equals("ok")) {
				NotificationRegistrationHelper.setGTWTokenPush(true);
			}
			// The result is dispatched whatever the status, so listeners also receive non-"ok"
			// responses.
			dispatchOnServiceFinishWithSuccess(result.get());
		}
	}

}
