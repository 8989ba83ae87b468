/*
 * Data block of a search response: the result count and the list of search results, both exposed
 * through getters only.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.search;

import java.io.Serializable;
import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities.SESearchResultEntity;

/**
 * Stock exchange search data response model
 * 
 */
public class SearchDonneesEntity implements Serializable{

	private int nbResults;
	private ArrayList<SESearchResultEntity> results;

	//region Getters
	public int getNbResults() { return nbResults; }

	/**
	 * Returns the results field; nbResults is a separate value and is not derived from the size of
	 * this list.
	 */
	public ArrayList<SESearchResultEntity> getSeSearchResultList() { return results; }
	//endregion
}
