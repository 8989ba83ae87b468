/*
 * Response body for the operations-list call, adding to GbiWebMobResponse a payload read from the
 * JSON key "donnees".
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiOperationsList;

import com.fasterxml.jackson.annotation.JsonProperty;

import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.GbiWebMobResponse;

public class GbiOperationsListResponse extends GbiWebMobResponse {

	/**
	 * Jackson takes the JSON name from this annotation, not from the field name mData.
	 */
	@JsonProperty(value = "donnees")
	private GbiOperationsListDataEntity mData;

	public GbiOperationsListDataEntity getData() {
		return mData;
	}

	public void setData(GbiOperationsListDataEntity data) {
		this.mData = data;
	}

}
