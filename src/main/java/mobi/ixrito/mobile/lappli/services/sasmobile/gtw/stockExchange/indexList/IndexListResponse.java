/*
 * Index-list reply: StockServiceResponse supplies the common status part, and donnees carries the
 * index payload through its getter and setter.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.indexList;

import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.StockServiceResponse;

public class IndexListResponse extends StockServiceResponse {

    private IndexListDonneesEntity donnees;

	public IndexListDonneesEntity getDonnees() {
		return donnees;
	}

	public void setDonnees(IndexListDonneesEntity donnees) {
		this.donnees = donnees;
	}
}
