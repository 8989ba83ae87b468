/*
 * Watchlist-list reply: StockServiceResponse supplies the status part, and donnees holds the
 * watchlist payload through its getter and setter.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.listWatchlist;

import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.StockServiceResponse;

public class ListWatchlistResponse extends StockServiceResponse {

    private ListWatchlistDonneesEntity donnees;

	public ListWatchlistDonneesEntity getDonnees() {
		return donnees;
	}

	public void setDonnees(ListWatchlistDonneesEntity donnees) {
		this.donnees = donnees;
	}
}
