/*
 * Carries the cdActif, codifAE and place code that name one index in a synthesis request, built
 * either from three strings or from an SEIndexEntity.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.synthesisIndex;

import java.io.Serializable;

import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities.SEIndexEntity;

public class SynthesisIndexRequestEntity implements Serializable {

	private String cdActif;
	
	private String codifAE;

	private String placeCode;

	public SynthesisIndexRequestEntity(String cdActif, String codifAE, String placeCode) {
		this.cdActif = cdActif;
		this.codifAE = codifAE;
		this.placeCode = placeCode;
	}
	
	/**
	 * Copies the three references at construction, so reassigning fields of indexEntity later does
	 * not change this request; getPlace feeds placeCode, and a null indexEntity throws
	 * NullPointerException here.
	 */
	public SynthesisIndexRequestEntity(SEIndexEntity indexEntity) {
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
