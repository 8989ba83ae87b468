/*
 * Deserialized reply of the all-categories call, exposing the JSON "donnees" object through
 * getData; the field stays null when that key is absent.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiCategorieAll;

import com.fasterxml.jackson.annotation.JsonProperty;

import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.GbiWebMobResponse;

public class GbiCategoriesAllResponse extends GbiWebMobResponse {

    //region ATTRIBUTES
    @JsonProperty("donnees")
    private GbiCategoriesAllDonneesEntity mData;
    //endregion

    //region GETTERS AND SETTERS
    public GbiCategoriesAllDonneesEntity getData() {
        return mData;
    }
    //endregion
}
