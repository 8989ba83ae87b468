/*
 * Data payload type for a watch-list detail reply; it adds nothing to the shared watch-list data
 * entity.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.watchListDetail;

import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.common.WatchListDonneesEntity;

public class WatchListDetailDonneesEntity extends WatchListDonneesEntity {
}
