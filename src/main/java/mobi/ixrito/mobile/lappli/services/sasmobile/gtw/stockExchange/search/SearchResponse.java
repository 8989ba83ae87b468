/*
 * Search response model: the common status inherited from StockServiceResponse plus the donnees
 * block that carries the result count and list.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.search;

import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.StockServiceResponse;

/**
 * Stock exchange search response
 * 
 */
public class SearchResponse extends StockServiceResponse {

	// Attributs
	private SearchDonneesEntity donnees;

	//region Getter / Setter
	public SearchDonneesEntity getDonnees() { return donnees; }

	public void setDonnees(SearchDonneesEntity donnees) { this.donnees = donnees; }
	//endregion
}
