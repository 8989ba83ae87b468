package mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.listeprestaencours;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;

/**
 * body of response for a list of service with outstanding amount and
 * selection
 */

public class ListePrestaEncoursResponse extends SasMobServiceResponse {

    /**
     * Payload of the response. It is exposed only through getDonnees, since no setter is declared.
     */
    private ListePrestaEncoursDonneesEntity donnees;

    public ListePrestaEncoursDonneesEntity getDonnees() {
        return donnees;
    }

}
