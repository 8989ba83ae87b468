/*
 * Binds the JSON key "id" to a string, read back through getId.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiCreateCategory;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Category creation response model
 */
public class GbiCreateCategoryDonneesEntity {

    @JsonProperty("id")
    private String mId;


    public String getId() {

        return mId;
    }
}
