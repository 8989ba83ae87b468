/*
 * Top-level request body for a watch-list detail, holding the action entity in the field named
 * stockExchangeWatchListDetailAction.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.watchListDetail;

import java.io.Serializable;

public class WatchListDetailServiceRequest implements Serializable {
    private WatchListDetailServiceRequestEntities stockExchangeWatchListDetailAction;

    public WatchListDetailServiceRequest(WatchListDetailServiceRequestEntities stockExchangeWatchListDetailAction) {
        this.stockExchangeWatchListDetailAction = stockExchangeWatchListDetailAction;
    }

    public WatchListDetailServiceRequestEntities getAction() {
        return stockExchangeWatchListDetailAction;
    }
}
