/*
 * Holds the consolidated report reply: Jackson fills mData from the JSON "donnees" key, and
 * getData returns it, or null when the key is absent.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiReportConsolidateData;

import com.fasterxml.jackson.annotation.JsonProperty;

import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.GbiWebMobResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiReportConsolidateData.entities.ConsolidateDataDTO;

/**
 * @see GbiReportConsolidateDataService
 */
public class GbiReportConsolidateDataResponse extends GbiWebMobResponse {

	@JsonProperty("donnees")
	private ConsolidateDataDTO mData;

	public ConsolidateDataDTO getData() {
		return mData;
	}
}
