/*
 * Data payload type for a watch-list delete reply; it adds nothing to the shared watch-list data
 * entity it extends.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.watchListDelete;

import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.common.WatchListDonneesEntity;

public class WatchListDeleteDonneesEntity extends WatchListDonneesEntity {
}
