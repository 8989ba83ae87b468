/*
 * Holds the data part of an index synthesis response: the SEIndexEntity in synth and a flag saying
 * whether charts are available, both read-only through getters.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.synthesisIndex;

import java.io.Serializable;

import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities.SEIndexEntity;

public class SynthesisIndexDonneesEntity implements Serializable {

	private SEIndexEntity synth;

	private boolean chartsAvailable;

	public SEIndexEntity getSynth() {
		return synth;
	}

	public boolean isChartsAvailable() {
		return chartsAvailable;
	}


}
