/*
 * Data block of a palmares response, holding the list of stock values that the server returns.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.palmares;

import java.io.Serializable;
import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities.SEValueEntity;

/**
 * Palmares request data response model
 * 
 */
public class PalmaresDonneesEntity implements Serializable {

	private ArrayList<SEValueEntity> charts;

	/**
	 * Exposes the charts field; the getter name differs from the field name.
	 */
	public ArrayList<SEValueEntity> getValues() {
		return charts;
	}
}
