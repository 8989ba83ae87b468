/*
 * Response body for the value synthesis call; the status fields come from StockServiceResponse and
 * donnees holds the payload.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.synthesisValue;

import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.StockServiceResponse;

public class SynthesisValueResponse extends  StockServiceResponse{

	private SynthesisValueDonneesEntity donnees;

	public SynthesisValueDonneesEntity getDonnees() {
		return donnees;
	}

	
}
