/*
 * Maps the GBI account-perimeter reply, binding its JSON "donnees" object to a typed data field
 * read through getData.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiRecuperationPerimetreComptes;

import com.fasterxml.jackson.annotation.JsonProperty;

import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.GbiWebMobResponse;

public class GbiRecuperationPerimetreComptesResponse extends GbiWebMobResponse {
	public GbiRecuperationPerimetreCompteData getData() {
		return mData;
	}

	@JsonProperty("donnees")
	private GbiRecuperationPerimetreCompteData mData;


}
