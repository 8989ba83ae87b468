/*
 * Data block for a stock watch list: an overview entity for the list plus the values it holds,
 * both exposed through getters, with no setters.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.common;

import java.io.Serializable;
import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities.SEListOverviewEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities.SEValueEntity;

public class WatchListDonneesEntity implements Serializable {

    private SEListOverviewEntity list;
    private ArrayList<SEValueEntity> values;

    public SEListOverviewEntity getList() {
        return list;
    }

    public ArrayList<SEValueEntity> getValues() {
        return values;
    }
}
