package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.palmares;

import java.io.Serializable;

/**
 * Palmares request data model
 * 
 */
public class PalmaresServiceRequestEntities implements Serializable {

	private int nbEltDem;
	private String placeCode;
	/**
	 * Holds the enum's numeric code, 1 for up and 2 for down, not the enum itself.
	 */
	private int variationType;

	/**
	 * Constructor
	 *
	 * @param nbItems  nb of stock prices wanted
	 * @param placeCode  stock place code
	 * @param variationType stock variation type
	 */
	public PalmaresServiceRequestEntities(int nbItems, String placeCode, int variationType) {
		super();
		this.nbEltDem = nbItems;
		this.placeCode = placeCode;
		this.variationType = variationType;
	}
	public int getNbEltDem() {
		return nbEltDem;
	}

	public String getPlaceCode() { return placeCode; }

	public int getVariationType() {
		return variationType;
	}
}
