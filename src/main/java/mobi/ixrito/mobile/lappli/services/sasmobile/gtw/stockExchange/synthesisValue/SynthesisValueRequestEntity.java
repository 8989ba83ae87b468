/*
 * Carries the cdActif, codifAE and place code sent in a value synthesis request, built either from
 * three strings or from an SEIndexEntity.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.synthesisValue;

import java.io.Serializable;

import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities.SEIndexEntity;

public class SynthesisValueRequestEntity implements Serializable {

	private String cdActif;
	
	private String codifAE;

	private String placeCode;

	public SynthesisValueRequestEntity(String cdActif, String codifAE, String placeCode) {
		this.cdActif = cdActif;
		this.codifAE = codifAE;
		this.placeCode = placeCode;
	}
	
	/**
	 * Takes an SEIndexEntity and copies its cdActif, codifAE and getPlace value at construction; a
	 * null argument throws NullPointerException.
	 */
	public SynthesisValueRequestEntity(SEIndexEntity indexEntity) {
		this.cdActif = indexEntity.getCdActif();
		this.codifAE = indexEntity.getCodifAE();
		this.placeCode = indexEntity.getPlace();
	}
	
	public String getCdActif() {
		return cdActif;
	}

	public String getCodifAE() {
		return codifAE;
	}

	public String getPlaceCode() {
		return placeCode;
	}
}
