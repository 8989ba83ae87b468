/*
 * Wraps a WatchListAddServiceRequestEntities as the single field of the object that
 * WatchListAddService registers as its "json" parameter.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.watchListAdd;

import java.io.Serializable;

public class WatchListAddServiceRequest implements Serializable {

	private WatchListAddServiceRequestEntities stockExchangeWatchListAddAction;

	public WatchListAddServiceRequest(WatchListAddServiceRequestEntities watchListAddAction) {
		this.stockExchangeWatchListAddAction = watchListAddAction;
	}

	/**
	 * Returns the stockExchangeWatchListAddAction given to the constructor.
	 */
	public WatchListAddServiceRequestEntities getAction() {
		return stockExchangeWatchListAddAction;
	}


}
