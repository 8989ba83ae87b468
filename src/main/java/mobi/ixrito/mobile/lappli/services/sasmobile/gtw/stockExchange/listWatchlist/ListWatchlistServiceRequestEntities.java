/*
 * Action entity for the watchlist request. Nothing in this class assigns name, so new instances
 * hold null.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.listWatchlist;

import java.io.Serializable;

public class ListWatchlistServiceRequestEntities implements Serializable {

    private String name;

	public String getName() {
		return name;
	}
}
