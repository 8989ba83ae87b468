/*
 * Response model for the periodic-transfer creation call. The base class carries the shared status
 * block. When the status is nok, the server puts one of the reason codes below in that block's
 * raison field. PerCreerVirementService compares the raison against each constant to choose the
 * error it reports, so each constant's value must match the server's text exactly.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per.creerVirement;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;

public class PerCreerVirementResponse extends SasMobServiceResponse {

    // Errer  de type "fonctionnelles" renvoyées par le serveur
    public static final String REASON_ERR_DATE_INTERVALLE_INF= "err_date_intervalle_inf";
    public static final String REASON_ERR_DATE_INTERVALLE_SUP= "err_date_intervalle_sup";
    public static final String REASON_ERR_DATE_DERNIERE_ECHEANCE_COHERENCE= "err_date_derniere_echeance_coherence";
    public static final String REASON_ERR_DATE_DERNIERE_ECHEANCE_TROP_LOINTAINE= "err_date_derniere_echeance_trop_lointaine";
    public static final String REASON_ERR_MNT_MIN_OPERATION= "err_mnt_min_operation";
    public static final String REASON_ERR_MNT_MAX_OPERATION= "err_mnt_max_operation";
    public static final String REASON_ERR_MNT_PLF_QUOTIDIEN= "err_mnt_plf_quotidien";
    public static final String REASON_ERR_RIB_PEL_INTERDIT= "err_rib_pel_interdit";
    public static final String REASON_ERR_RIB_ALTERNA_INTERDIT= "err_rib_alterna_interdit";
    public static final String REASON_ERR_DEST_NON_VALID= "err_dest_non_valid";
    public static final String REASON_ERR_COUPLE_SRD_INTERDIT= "err_couple_srd_interdit";
    public static final String REASON_ERR_CODE_SECRET_INVALIDE= "err_code_secret_invalide";
    // Errer de type technique
    public static final String REASON_ERR_PARAM_VALEUR_NULL= "err_param_valeur_null";
    public static final String REASON_ERR_APPEL_SE= "err_appel_se";
    public static final String REASON_ERR_PARAM_VALEUR_INCORRECTE= "err_param_valeur_incorrecte";


    /**
     * Creation result payload. Nothing in this class sets it, so it stays null unless the parsed
     * body filled it.
     */
    private PerCreerVirementDonneesEntity donnees;

    public PerCreerVirementDonneesEntity getDonnees() {
        return donnees;
    }
}
