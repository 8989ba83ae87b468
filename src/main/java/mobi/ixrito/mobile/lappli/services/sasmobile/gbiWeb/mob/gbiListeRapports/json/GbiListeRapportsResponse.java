/*
 * Response for the report list call, with its "donnees" payload held as a
 * GbiListeRapportsDonneesEntity.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiListeRapports.json;

import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.GbiWebMobResponse;

public class GbiListeRapportsResponse extends GbiWebMobResponse {

    private GbiListeRapportsDonneesEntity donnees;

    public GbiListeRapportsDonneesEntity getDonnees() {
        return donnees;
    }
}
