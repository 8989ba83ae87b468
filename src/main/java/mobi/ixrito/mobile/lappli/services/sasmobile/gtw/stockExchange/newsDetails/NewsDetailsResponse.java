/*
 * News-details reply: StockServiceResponse supplies the common status part, and donnees carries
 * the news payload.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.newsDetails;

import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.StockServiceResponse;

public class NewsDetailsResponse extends StockServiceResponse {

    private NewsDetailsDonneesEntity donnees;

	public NewsDetailsDonneesEntity getDonnees() {
		return donnees;
	}

	public void setDonnees(NewsDetailsDonneesEntity donnees) {
		this.donnees = donnees;
	}
}
