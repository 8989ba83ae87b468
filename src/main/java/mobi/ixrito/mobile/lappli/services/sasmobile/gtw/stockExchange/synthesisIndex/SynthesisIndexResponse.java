/*
 * Response body for the index synthesis call; the status fields come from StockServiceResponse and
 * donnees holds the payload.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.synthesisIndex;

import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.StockServiceResponse;

public class SynthesisIndexResponse extends StockServiceResponse {

	private SynthesisIndexDonneesEntity donnees;

	public SynthesisIndexDonneesEntity getDonnees() {
		return donnees;
	}

}
