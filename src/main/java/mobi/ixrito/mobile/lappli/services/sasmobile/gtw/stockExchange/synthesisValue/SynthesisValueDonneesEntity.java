/*
 * Holds the data part of a value synthesis response, a single SEValueEntity read through
 * getSeValueEntity.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.synthesisValue;

import java.io.Serializable;

import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities.SEValueEntity;

public class SynthesisValueDonneesEntity implements Serializable {


	private SEValueEntity seValueEntity;


	public SEValueEntity getSeValueEntity() {
		return seValueEntity;
	}

}
