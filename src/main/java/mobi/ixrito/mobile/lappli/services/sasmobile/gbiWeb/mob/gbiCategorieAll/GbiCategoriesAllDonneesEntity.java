/*
 * Binds the JSON key "listeCategories" to a list of CategoryTreeMobDTO trees, each holding nested
 * subcategories, returned as stored by getCategories.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiCategorieAll;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiCategorieAll.entities.CategoryTreeMobDTO;

/**
 * Category list response model
 */
public class GbiCategoriesAllDonneesEntity {

    @JsonProperty("listeCategories")
    private List<CategoryTreeMobDTO> mCategories;

    public List<CategoryTreeMobDTO> getCategories() {

        return mCategories;
    }
}
