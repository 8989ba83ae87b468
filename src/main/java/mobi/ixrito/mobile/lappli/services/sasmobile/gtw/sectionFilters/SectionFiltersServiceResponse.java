/*
 * Typed reply of the section filters call: the shared service response plus a donnees data entity,
 * with a getter only.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.sectionFilters;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;

public class SectionFiltersServiceResponse extends SasMobServiceResponse {

    private SectionFiltersDonneesEntity donnees;

    public SectionFiltersDonneesEntity getDonnees() {
        return donnees;
    }

}
