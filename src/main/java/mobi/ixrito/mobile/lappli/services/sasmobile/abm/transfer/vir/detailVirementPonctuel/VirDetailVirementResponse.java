/*
 * Response body for the transfer detail call, exposing its donnees entity.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.vir.detailVirementPonctuel;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;

public class VirDetailVirementResponse extends SasMobServiceResponse{
	private VirDetailVirementDonneesEntity donnees;

	public VirDetailVirementDonneesEntity getDonnees()
	{
		return donnees;
	}	
}
