/*
 * Extends the common service response with the card-list data block and names the reason code for
 * a functional error.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.listecartes;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;

public class ListeCartesResponse extends SasMobServiceResponse {

    public static final String REASON_ERR_FUNCTIONAL = "err_fonctionnelle";

    private ListeCartesDonneesEntity donnees;

    public ListeCartesDonneesEntity getDonnees() {
        return donnees;
    }
}
