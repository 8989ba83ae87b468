/*
 * Enrollment response type that adds a donnees payload to what SasMobServiceResponse carries,
 * including the status the enrollment service checks.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.gatewayenrollment;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;

public class EnrollmentGatewayServiceResponse extends SasMobServiceResponse {

	private EnrollmentGatewayDonneesEntity donnees;

	/**
	 * @return les donnees
	 */
	public EnrollmentGatewayDonneesEntity getDonnees() {
		return donnees;
	}

}
