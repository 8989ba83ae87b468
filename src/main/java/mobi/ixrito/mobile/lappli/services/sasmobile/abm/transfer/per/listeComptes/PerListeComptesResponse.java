/*
 * Response body of the permanent-transfer account list call, exposing the donnees payload next to
 * the inherited commun status block.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per.listeComptes;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;

public class PerListeComptesResponse extends SasMobServiceResponse {

	private PerListeComptesDonneesEntity donnees;

	/**
	 * @return the donnees
	 */
	public PerListeComptesDonneesEntity getDonnees() {
		return donnees;
	}
    
}
