/*
 * Top-level body of the palmares request: it wraps the request data in the
 * stockExchangePalmaresAction field, and PalmaresService registers an instance as its json
 * parameter.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.palmares;

import java.io.Serializable;

/**
 * Palmares request model
 * 
 */
public class PalmaresServiceRequest implements Serializable {

	private PalmaresServiceRequestEntities stockExchangePalmaresAction;

	/**
	 * Constructor
	 * @param stockExchangePalmaresAction	request data
	 */
	public PalmaresServiceRequest(PalmaresServiceRequestEntities stockExchangePalmaresAction){
		this.stockExchangePalmaresAction = stockExchangePalmaresAction;
	}

	// GETTERS
	public PalmaresServiceRequestEntities getAction() {
		return stockExchangePalmaresAction;
	}
}
