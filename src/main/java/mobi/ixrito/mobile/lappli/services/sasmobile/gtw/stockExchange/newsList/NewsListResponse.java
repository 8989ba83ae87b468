/*
 * Response model for the news list call: it pairs the common status inherited from
 * StockServiceResponse with the donnees block that holds the returned news list.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.newsList;

import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.StockServiceResponse;

/**
 * News list response model
 *
 */

public class NewsListResponse extends StockServiceResponse {

	//Attributs
	private NewsListDonneesEntity donnees;

	//region Getter / Setter
	public NewsListDonneesEntity getDonnees() {return donnees;}

	public void setDonnees(NewsListDonneesEntity donnees) {		this.donnees = donnees;	}
	//endregion
}
