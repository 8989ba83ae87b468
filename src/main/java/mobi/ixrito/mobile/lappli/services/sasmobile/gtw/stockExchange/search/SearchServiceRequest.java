/*
 * Top-level body of the search request: it wraps the search data in the stockExchangeSearchAction
 * field, and SearchService registers an instance as its json parameter.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.search;

import java.io.Serializable;

/**
 * Request content for research
 * 
 */
public class SearchServiceRequest implements Serializable {

	private SearchServiceRequestEntities stockExchangeSearchAction;
	
	/**
	 * Constructor
	 * @param stockExchangeSearchAction	request data
	 */
	public SearchServiceRequest(SearchServiceRequestEntities stockExchangeSearchAction){
		super();
		this.stockExchangeSearchAction = stockExchangeSearchAction;
	}
	
	// GETTERS
	public SearchServiceRequestEntities getAction() {
		return stockExchangeSearchAction;
	}

	
}
