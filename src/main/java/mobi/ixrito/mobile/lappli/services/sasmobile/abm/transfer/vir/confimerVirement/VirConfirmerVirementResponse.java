/*
 * Response body for the confirmation call. It carries a donnees entity and the raison value that
 * signals a wrong secret code.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.vir.confimerVirement;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;

public class VirConfirmerVirementResponse extends SasMobServiceResponse{
	
	/* if code secret is wrong */
	public static final String REASON_WRONG_SECRET_CODE = "mauvais_code_secret";

	private VirConfirmerVirementDonneesEntity donnees;

	public VirConfirmerVirementDonneesEntity getDonnees()
	{
		return donnees;
	}	
}
