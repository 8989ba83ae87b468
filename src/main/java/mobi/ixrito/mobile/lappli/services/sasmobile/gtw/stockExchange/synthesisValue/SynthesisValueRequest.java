/*
 * Wraps a SynthesisValueRequestEntity as the single field of the object that SynthesisValueService
 * registers as its "json" parameter.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.synthesisValue;

import java.io.Serializable;

public class SynthesisValueRequest implements Serializable {

	@SuppressWarnings("unused")
	private SynthesisValueRequestEntity stockExchangeSynthesisValueAction;

	public SynthesisValueRequest(SynthesisValueRequestEntity action) {
		this.stockExchangeSynthesisValueAction = action;
	}
	
	/**
	 * Returns the stockExchangeSynthesisValueAction set by the constructor.
	 */
	public SynthesisValueRequestEntity getStockExchangeSynthesisIndexAction() {
		return stockExchangeSynthesisValueAction;
	}	
	
}
