/*
 * Response body for the distribution report, adding to GbiWebMobResponse a donnees payload that
 * can only be read, through getDonnees.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiRapportRepartition;

import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.GbiWebMobResponse;

public class GbiRapportRepartitionResponse extends GbiWebMobResponse {

    private GbiRapportRepartitionDonneesEntity donnees;

    public GbiRapportRepartitionDonneesEntity getDonnees() {
        return donnees;
    }
}
