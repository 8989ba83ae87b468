/*
 * Request body for the watchlist list. The constructor creates a new entities object each time, so
 * the request carries no caller-supplied data.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.listWatchlist;

import java.io.Serializable;

public class ListWatchlistServiceRequest implements Serializable {

    /** Service Request for StockExchange Watchlists List.
     */
    private ListWatchlistServiceRequestEntities stockExchangeListWatchListAction;

	public ListWatchlistServiceRequest(){
		stockExchangeListWatchListAction = new ListWatchlistServiceRequestEntities();
	}

	public ListWatchlistServiceRequestEntities getStockExchangeListWatchListAction() {
		return stockExchangeListWatchListAction;
	}
}
