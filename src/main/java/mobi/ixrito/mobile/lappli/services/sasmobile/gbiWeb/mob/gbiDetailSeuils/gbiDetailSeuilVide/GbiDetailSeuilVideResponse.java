/*
 * Response for the empty threshold detail call, holding the "donnees" payload as a
 * GbiDetailSeuilVideDonneesEntity.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiDetailSeuils.gbiDetailSeuilVide;

import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.GbiWebMobResponse;

public class GbiDetailSeuilVideResponse extends GbiWebMobResponse {
    private GbiDetailSeuilVideDonneesEntity donnees;

    public GbiDetailSeuilVideDonneesEntity getDonnees() {
        return donnees;
    }

}
