/*
 * Carries one operation index, read from the JSON key indexOpe by Jackson, which stays 0 if the
 * key is never set.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiOperationsList.entities;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ParametersCallbackOperationsListDTO {

	@JsonProperty("indexOpe")
	private int mIndexOpe;

	public int getIndexOpe() {
		return mIndexOpe;
	}

	public void setIndexOpe(int pIndexOpe) {
		mIndexOpe = pIndexOpe;
	}
}
