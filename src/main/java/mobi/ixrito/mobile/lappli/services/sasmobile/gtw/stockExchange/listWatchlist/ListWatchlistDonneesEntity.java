/*
 * Serializable payload of a watchlist-list reply, holding the list of watchlist overview entities.
 * The getter returns that list itself.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.listWatchlist;

import java.io.Serializable;
import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities.SEListOverviewEntity;

public class ListWatchlistDonneesEntity implements Serializable {

    private ArrayList<SEListOverviewEntity> lists;

	public ArrayList<SEListOverviewEntity> getLists() {
		return lists;
	}
}
