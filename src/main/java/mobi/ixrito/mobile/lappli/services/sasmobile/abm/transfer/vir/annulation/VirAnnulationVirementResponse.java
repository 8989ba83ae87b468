/*
 * Response body for the cancellation call. It adds a donnees entity to the shared response fields,
 * plus the raison value that marks a wrong secret code.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.vir.annulation;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;

public class VirAnnulationVirementResponse extends SasMobServiceResponse{
	/* if code secret is wrong */
	public static final String REASON_WRONG_SECRET_CODE = "mauvais_code_secret";

	private VirAnnulationVirementDonneesEntity donnees;

	public VirAnnulationVirementDonneesEntity getDonnees()
	{
		return donnees;
	}	
}
