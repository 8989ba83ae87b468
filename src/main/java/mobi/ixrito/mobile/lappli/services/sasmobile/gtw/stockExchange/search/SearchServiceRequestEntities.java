package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.search;

import java.io.Serializable;

import mobi.ixrito.mobile.lappli.models.stocks.StockDataHelper;

/**
 * Search request data model
 * 
 */
public class SearchServiceRequestEntities implements Serializable {

	private String cdLbActif;
	private String cdNatAE;

	/**
	 * Constructor
	 * 
	 * @param cdLbActif	String for search
	 * @param searchItem	kind of item searched
	 */
	public SearchServiceRequestEntities(String cdLbActif, StockDataHelper.StockSearchItemsEnum searchItem) {
		this.cdLbActif = cdLbActif;
		// searchItem must not be null. Only its id is kept, so cdNatAE holds the code rather than
		// the enum.
		this.cdNatAE = searchItem.getId();
	}

	public String getCdLbActif() {
		return cdLbActif;
	}

	public String getCdNatAE() {
		return cdNatAE;
	}
}
