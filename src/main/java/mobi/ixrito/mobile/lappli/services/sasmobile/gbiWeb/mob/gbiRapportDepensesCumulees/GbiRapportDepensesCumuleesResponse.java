/*
 * Response body for the cumulated-expenses report, adding to GbiWebMobResponse a donnees payload
 * that can only be read, through getDonnees.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiRapportDepensesCumulees;

import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.GbiWebMobResponse;

public class GbiRapportDepensesCumuleesResponse extends GbiWebMobResponse {

    private GbiRapportDepensesCumuleesDonneesEntity donnees;

    public GbiRapportDepensesCumuleesDonneesEntity getDonnees() {
        return donnees;
    }

}
