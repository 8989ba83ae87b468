/*
 * Response for the threshold list call. Unlike the other responses here, it has a setter for
 * "donnees", and its setCaract and setCommun overrides only delegate to the parent, so they behave
 * as the base class does.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiListeSeuils;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.CaracEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile._components.CommunEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.GbiWebMobResponse;

public class GbiListeSeuilsResponse extends GbiWebMobResponse {

    private GbiListeSeuilsDonneesEntity donnees;

    public GbiListeSeuilsDonneesEntity getDonnees() {
        return donnees;
    }

    /**
     * Lets code outside deserialization replace the payload; a null is stored as given.
     */
    public void setDonnees(GbiListeSeuilsDonneesEntity donnees) {
        this.donnees = donnees;
    }

    @Override
    public void setCaract(CaracEntity caract) {
        super.setCaract(caract);
    }

    @Override
    public void setCommun(CommunEntity commun) {
        super.setCommun(commun);
    }
}
