/*
 * Wraps the report catalogue list from a JSON response; keys Jackson cannot bind go to
 * handleUnknown and are dropped, and the list stays null when absent.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiListeRapports;

import com.fasterxml.jackson.annotation.JsonAnySetter;

import java.util.List;

import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiListeRapports.entities.CatalogReportEntity;

public class GbiListeRapportsCatalogueDonneesEntity {

    private List<CatalogReportEntity> listeRapportsCatalogue;

    public List<CatalogReportEntity> getListeRapportsCatalogue() {
        return listeRapportsCatalogue;
    }

    @JsonAnySetter
    public void handleUnknown(String key, Object value) {
        // Unknown properties are ignored
    }

}
