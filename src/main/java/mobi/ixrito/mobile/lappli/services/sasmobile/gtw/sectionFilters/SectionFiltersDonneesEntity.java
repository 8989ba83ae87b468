/*
 * Wraps the JSON array found under the key messages as a list of section filter entries.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.sectionFilters;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class SectionFiltersDonneesEntity {

    @JsonProperty("messages")
    private List<SectionFilterEntity> mSectionFilters;

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object.
     */
    public List<SectionFilterEntity> getSectionFilters() {
        return mSectionFilters;
    }
}
