/*
 * Public constants for the raison codes a P2P reply can carry. The class adds no fields or methods
 * of its own, so the statut and raison it answers to come from SasMobServiceResponse.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p._components;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;

public class AbstractP2PResponse extends SasMobServiceResponse {

    public static final String REASON_ERR_LIMITE_ATTEINT = "err_limite_atteint";
    public static final String REASON_ERR_PAS_TEL_SECU = "err_pas_tel_secu";
    public static final String REASON_ERR_PLAFOND_ATTEINT = "err_plafond_atteint";
    public static final String REASON_PAS_COMPTE = "pas_comptes";
}
