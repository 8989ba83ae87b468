/*
 * Request body for the section filters call: wraps one action entity carrying the OS name and
 * version, set in the constructor and exposed by its getter.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.sectionFilters;

import java.io.Serializable;

public class SectionFiltersServiceRequest implements Serializable {

    private SectionFiltersServiceRequestEntities sectionFilterAction;

    public SectionFiltersServiceRequest(SectionFiltersServiceRequestEntities sectionFilterAction) {
        this.sectionFilterAction = sectionFilterAction;
    }

    public SectionFiltersServiceRequestEntities getSectionFilterAction() {
        return sectionFilterAction;
    }

}
