/*
 * Response for the report catalogue call; the "donnees" payload is read into a
 * GbiListeRapportsCatalogueDonneesEntity.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiListeRapports;

import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.GbiWebMobResponse;

public class GbiListeRapportsCatalogueResponse extends GbiWebMobResponse {

    private GbiListeRapportsCatalogueDonneesEntity donnees;

    public GbiListeRapportsCatalogueDonneesEntity getDonnees() {
        return donnees;
    }
}
