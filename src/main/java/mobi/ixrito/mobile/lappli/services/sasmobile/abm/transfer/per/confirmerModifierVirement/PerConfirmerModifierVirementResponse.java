/*
 * Reply body type that PerConfirmerModifierVirementService registers. The service compares the
 * raison constants with the common raison when the statut is nok, to choose an error, and donnees
 * holds the payload. Two codes, mauvais_code_secret and err_code_secret_invalide, lead to the same
 * wrong-secret-code error there.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per.confirmerModifierVirement;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;

public class PerConfirmerModifierVirementResponse extends SasMobServiceResponse {

    public static final String REASON_ERR_AUTRE = "err_autre";
    public static final String REASON_ERR_APPEL_SE = "err_appel_se";
    public static final String REASON_ERR_PARAM_VALEUR_NULL = "err_param_valeur_null";
    public static final String REASON_ERR_PARAM_VALEUR_INCORRECTE = "err_param_valeur_incorrecte";
    public static final String REASON_ERR_DATE_INTERVALLE_INF = "err_date_intervalle_inf";
    public static final String REASON_ERR_DATE_INTERVALLE_SUP = "err_date_intervalle_sup";
    public static final String REASON_ERR_DATE_DERNIERE_ECHEANCE_COHERENCE = "err_date_derniere_echeance_coherence";
    /**
     * The service maps this code to an error class from the creerVirement package rather than the
     * modifierVirement one.
     */
    public static final String REASON_ERR_DATE_DERNIERE_ECHEANCE_TROP_LOINTAINE = "err_date_derniere_echeance_trop_lointaine";
    public static final String REASON_ERR_MNT_MIN_OPERATION = "err_mnt_min_operation";
    public static final String REASON_ERR_MNT_MAX_OPERATION = "err_mnt_max_operation";
    public static final String REASON_ERR_MNT_PLF_QUOTIDIEN = "err_mnt_plf_quotidien";
    /**
     * The service maps this code to the same error class as err_autre.
     */
    public static final String REASON_ERR_SERVICE_NON_AUTORISE_ANNULATION_MODIFICATION = "err_service_non_autorise_annulation_modification";
    public static final String REASON_ERR_CODE_SECRET_INVALIDE = "err_code_secret_invalide";
    public static final String REASON_WRONG_SECRET_CODE = "mauvais_code_secret";

    /**
     * Nothing in this class assigns donnees; getDonnees only reads it.
     */
    private PerConfirmerModifierVirementDonneesEntity donnees;

    /**
     * @return The data
     */
    public PerConfirmerModifierVirementDonneesEntity getDonnees()
    {
        return donnees;
    }
}
