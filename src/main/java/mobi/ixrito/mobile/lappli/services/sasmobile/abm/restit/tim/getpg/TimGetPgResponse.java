/*
 * Response body for the timeline operations page call. Jackson binds the JSON "donnees" object to
 * mData, which getData returns.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.tim.getpg;

import com.fasterxml.jackson.annotation.JsonProperty;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;

@SuppressWarnings("unused")
public class TimGetPgResponse extends SasMobServiceResponse {

	@JsonProperty("donnees")
	private TimGetPgDataEntity mData;

	public TimGetPgDataEntity getData() {
		return mData;
	}
}
