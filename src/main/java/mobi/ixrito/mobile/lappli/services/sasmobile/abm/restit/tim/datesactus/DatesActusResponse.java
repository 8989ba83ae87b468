/*
 * Response body for the dates call below. Jackson fills mData from the JSON "donnees" object, next
 * to the common fields inherited from SasMobServiceResponse.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.tim.datesactus;

import com.fasterxml.jackson.annotation.JsonProperty;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;

@SuppressWarnings("unused")
public class DatesActusResponse extends SasMobServiceResponse {

	@JsonProperty("donnees")
	private DatesActusDataEntity mData;

	public DatesActusDataEntity getData() {
		return mData;
	}
}
