/*
 * Extends the common service response with the operation-list data block and declares three raison
 * code constants, pas_ope, aucune_operation and aucune_operation_pel_pep, for callers to compare
 * against.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.listeoperations;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;

public class ListeOperationsResponse extends SasMobServiceResponse {

    public static final String REASON_PAS_OPE = "pas_ope";
    public static final String REASON_AUCUNE_OPERATION = "aucune_operation";
    public static final String REASON_AUCUNE_OPERATION_PEL_PEP = "aucune_operation_pel_pep";
    private ListeOperationsDonneesEntity donnees;

    public ListeOperationsDonneesEntity getDonnees() {
        return donnees;
    }
}
