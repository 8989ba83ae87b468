/*
 * Data payload of a watch-list modification reply, holding the list overviews the reply returns.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.watchListModif;

import java.io.Serializable;
import java.util.List;

import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities.SEListOverviewEntity;

public class WatchListModifDonneesEntity implements Serializable {
    private List<SEListOverviewEntity> lists;


    public List<SEListOverviewEntity> getLists() {
        return lists;
    }

}
