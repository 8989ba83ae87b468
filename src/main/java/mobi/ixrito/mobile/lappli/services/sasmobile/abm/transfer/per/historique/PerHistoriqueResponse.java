/*
 * Response body of the permanent-transfer history call, carrying a donnees payload beside the
 * inherited status block read through getCommun.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per.historique;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;

public class PerHistoriqueResponse extends SasMobServiceResponse {

	private PerHistoriqueDonneesEntity donnees;

	/**
	 * @return the donnees
	 */
	public PerHistoriqueDonneesEntity getDonnees() {
		return donnees;
	}

}
