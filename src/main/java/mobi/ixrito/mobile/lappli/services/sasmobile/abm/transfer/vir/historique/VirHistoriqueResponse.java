/*
 * Response body for the transfer history call, exposing its donnees entity.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.vir.historique;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;

public class VirHistoriqueResponse extends SasMobServiceResponse{
	private VirHistoriqueDonneesEntity donnees;

	public VirHistoriqueDonneesEntity getDonnees()
	{
		return donnees;
	}	
}
