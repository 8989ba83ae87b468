/*
 * Response body for the authentication request, holding the payload entity beside the common part
 * from the parent.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.authentification.sec.vk.authent;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;

public class ServiceResponseVkAuthent extends SasMobServiceResponse {

	private DonneesEntityVkAuthent donnees;

	public DonneesEntityVkAuthent getDonnees() {
		return donnees;
	}

	public void setDonnees(DonneesEntityVkAuthent donnees) {
		this.donnees = donnees;
	}
}
