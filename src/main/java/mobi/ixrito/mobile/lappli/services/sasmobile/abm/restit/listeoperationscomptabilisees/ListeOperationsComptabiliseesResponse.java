/*
 * Wraps the booked-operations data in the common service response and names aucune_operation as a
 * raison value that callers can compare against.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.listeoperationscomptabilisees;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;

public class ListeOperationsComptabiliseesResponse extends SasMobServiceResponse {

    public static final String REASON_AUCUNE_OPERATION = "aucune_operation";

    private ListeOperationsComptabiliseesDonneesEntity donnees;

    public ListeOperationsComptabiliseesDonneesEntity getDonnees() {
        return donnees;
    }
}
