/*
 * Response body for the parameters call, adding to GbiWebMobResponse a donnees payload that can
 * only be read, through getDonnees.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiRecuperationParametres;

import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.GbiWebMobResponse;

public class GbiRecuperationParametresResponse extends GbiWebMobResponse {

    private GbiRecuperationParametresDonneesEntity donnees;

    public GbiRecuperationParametresDonneesEntity getDonnees() {
        return donnees;
    }
}
