/*
 * Serializable request body that wraps the terminal details in a single startupAction field, set
 * once by the constructor and only read afterwards.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.gatewayenrollment;

import java.io.Serializable;

public class EnrollmentGatewayServiceRequest implements Serializable {

	private EnrollmentGatewayServiceRequestEntities startupAction;

	public EnrollmentGatewayServiceRequest(
			final EnrollmentGatewayServiceRequestEntities thestartupAction) {
		super();
		this.startupAction = thestartupAction;
	}

	/**
	 * @return les startupAction
	 */
	public EnrollmentGatewayServiceRequestEntities getStartupAction() {
		return startupAction;
	}

}
