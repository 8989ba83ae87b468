/*
 * Wraps a SynthesisIndexRequestEntity as the single field of the object that SynthesisIndexService
 * registers as its "json" parameter.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.synthesisIndex;

import java.io.Serializable;

public class SynthesisIndexRequest implements Serializable {

	@SuppressWarnings("unused")
	private SynthesisIndexRequestEntity stockExchangeSynthesisIndexAction;

	/**
	 * Stores the action as given, with no null check.
	 */
	public SynthesisIndexRequest(SynthesisIndexRequestEntity action) {
		this.stockExchangeSynthesisIndexAction = action;
	}
	
	public SynthesisIndexRequestEntity getStockExchangeSynthesisIndexAction() {
		return stockExchangeSynthesisIndexAction;
	}	
}
