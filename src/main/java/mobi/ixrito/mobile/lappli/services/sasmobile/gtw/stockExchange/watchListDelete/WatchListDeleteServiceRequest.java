/*
 * Top-level request body for a watch-list delete, holding the action entity in the field named
 * stockExchangeWatchListDelAction.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.watchListDelete;

import java.io.Serializable;

public class WatchListDeleteServiceRequest implements Serializable {
    private WatchListDeleteServiceRequestEntities stockExchangeWatchListDelAction;

    public WatchListDeleteServiceRequest(WatchListDeleteServiceRequestEntities stockExchangeWatchListDelAction) {
        this.stockExchangeWatchListDelAction = stockExchangeWatchListDelAction;
    }

    public WatchListDeleteServiceRequestEntities getAction() {
        return stockExchangeWatchListDelAction;
    }
}
