/*
 * Response for the threshold detail call; the "donnees" payload is bound by name and read through
 * getDonnees.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiDetailSeuils.gbiDetailSeuil;

import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.GbiWebMobResponse;

public class GbiDetailSeuilResponse extends GbiWebMobResponse {
    private GbiDetailSeuilDonneesEntity donnees;

    public GbiDetailSeuilDonneesEntity getDonnees() {
        return donnees;
    }
}
