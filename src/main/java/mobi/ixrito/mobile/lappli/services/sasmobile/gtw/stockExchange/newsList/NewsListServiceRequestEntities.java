package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.newsList;

import java.io.Serializable;

import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities.SEIndexEntity;

/**
 * News list request data model
 *
 */
public class NewsListServiceRequestEntities implements Serializable {

	// Attributs
	private Integer nbEltDem;

	/**
	 * These stay null when the count-only constructor is used, so such a request carries no index
	 * codes.
	 */
	private String cdActif = null;
	private String codifAE = null;
	private String placeCode = null;
	
	// Constructeur

	/**
	 * Constructor
	 *
	 * @param nbElementDemande nb of news required
	 */
	public NewsListServiceRequestEntities(Integer nbElementDemande) {
		super();
		this.nbEltDem = nbElementDemande;
	}

	/**
	 * Constructor
	 *
	 * @param nbElementDemande nb of news required
	 */
	public NewsListServiceRequestEntities(Integer nbElementDemande, SEIndexEntity indexEntity) {
		super();

		this.nbEltDem = nbElementDemande;

		// The codes are copied out at construction, so later changes to indexEntity are not seen
		// here. The place code comes from getPlace().
		this.cdActif = indexEntity.getCdActif();
		this.codifAE = indexEntity.getCodifAE();
		this.placeCode = indexEntity.getPlace();
	}

	//region GETTERS / SETTERS
	public Integer getNbEltDem() {
		return nbEltDem;
	}

	public String getCdActif() {
		return cdActif;
	}

	public String getCodifAE() { return codifAE; }

	public String getPlaceCode() { return placeCode; }
	//endregion
}
