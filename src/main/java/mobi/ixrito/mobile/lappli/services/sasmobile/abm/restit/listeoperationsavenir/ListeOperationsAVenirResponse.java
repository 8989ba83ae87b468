/*
 * Wraps the upcoming-operations data in the common service response, whose statut and raison
 * ListeOperationsAVenirService reads before dispatching it.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.listeoperationsavenir;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;

public class ListeOperationsAVenirResponse extends SasMobServiceResponse {

    private ListeOperationsAVenirDonneesEntity donnees;

    public ListeOperationsAVenirDonneesEntity getDonnees() {
        return donnees;
    }

}
