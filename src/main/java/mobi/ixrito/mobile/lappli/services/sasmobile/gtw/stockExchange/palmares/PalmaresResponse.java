/*
 * Palmares response model that extends SasMobServiceResponse, unlike the news and search
 * responses, and carries the palmares data block.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.palmares;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;

/**
 * Palmares response model
 * 
 */
public class PalmaresResponse extends SasMobServiceResponse {

	private PalmaresDonneesEntity donnees;

	public PalmaresDonneesEntity getDonnees() {
		return donnees;
	}

	public void setDonnees(PalmaresDonneesEntity donnees) {
		this.donnees = donnees;
	}	

}
