/*
 * Response body for adding to a watch list; the status fields come from StockServiceResponse, and
 * donnees, unlike in the synthesis responses, can also be set.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.watchListAdd;

import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.StockServiceResponse;

public class WatchListAddResponse extends StockServiceResponse{
	
	private WatchListAddDonneesEntity donnees;

	public WatchListAddDonneesEntity getDonnees() {
		return donnees;
	}

	public void setDonnees(WatchListAddDonneesEntity donnees) {
		this.donnees = donnees;
	}
}
