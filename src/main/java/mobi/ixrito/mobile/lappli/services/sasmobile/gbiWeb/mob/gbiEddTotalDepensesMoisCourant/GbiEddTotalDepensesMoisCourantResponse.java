package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiEddTotalDepensesMoisCourant;

import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.GbiWebMobResponse;

/**
 * The spending of the current month on the spending envelope's accounts.
 */
public class GbiEddTotalDepensesMoisCourantResponse extends GbiWebMobResponse {

    private GbiEddTotalDepensesMoisCourantDonneesEntity donnees;

    public GbiEddTotalDepensesMoisCourantDonneesEntity getDonnees() {
        return donnees;
    }
}
