/*
 * Response body for the sub-category creation call: it adds to the common base response the
 * payload sent under the JSON key "donnees".
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiCreateCategory;

import com.fasterxml.jackson.annotation.JsonProperty;

import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.GbiWebMobResponse;

public class GbiCreateCategoryResponse extends GbiWebMobResponse {

    /**
     * The JSON key "donnees" is bound to a field of a different name, so getData returns null when
     * the key is absent.
     */
    @JsonProperty("donnees")
    private GbiCreateCategoryDonneesEntity mData;

    public GbiCreateCategoryDonneesEntity getData() {
        return mData;
    }
}
