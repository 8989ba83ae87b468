/*
 * Top-level request body for news details. It wraps one NewsDetailsServiceRequestEntities, set in
 * the constructor and returned by getAction.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.newsDetails;

import java.io.Serializable;

public class NewsDetailsServiceRequest implements Serializable {

    private NewsDetailsServiceRequestEntities stockExchangeNewsDetailsAction;

	public NewsDetailsServiceRequest(NewsDetailsServiceRequestEntities pStockExchangeNewsDetailsAction){
		this.stockExchangeNewsDetailsAction = pStockExchangeNewsDetailsAction;
	}

	public NewsDetailsServiceRequestEntities getAction() {
		return stockExchangeNewsDetailsAction;
	}
}
