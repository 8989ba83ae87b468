/*
 * Response body for modifying a permanent transfer. Besides the donnees payload, it defines the
 * reason codes the service compares against the commun raison field to pick an error class. The
 * technical-error code err_tech is not among them; the service tests that literal directly.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per.modifierVirement;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;

public class PerModifierVirementResponse extends SasMobServiceResponse {

	/**
	 * Each constant must match the server's raison text exactly, since the service compares with
	 * equals and case matters.
	 */
	public static final String REASON_ERR_APPEL_SE = "err_appel_se";
	public static final String REASON_ERR_AUTRE = "err_autre";
	public static final String REASON_ERR_PARAM_VALEUR_NULL = "err_param_valeur_null";
	public static final String REASON_ERR_PARAM_VALEUR_INCORRECTE = "err_param_valeur_incorrecte";
	public static final String REASON_ERR_DATE_INTERVALLE_INF = "err_date_intervalle_inf";
	public static final String REASON_ERR_DATE_INTERVALLE_SUP = "err_date_intervalle_sup";
	public static final String REASON_ERR_DATE_DERNIERE_ECHEANCE_COHERENCE = "err_date_derniere_echeance_coherence";
	public static final String REASON_ERR_DATE_DERNIERE_ECHEANCE_TROP_LOINTAINE = "err_date_derniere_echeance_trop_lointaine";
	public static final String REASON_ERR_MNT_MIN_OPERATION = "err_mnt_min_operation";
	public static final String REASON_ERR_MNT_MAX_OPERATION = "err_mnt_max_operation";
	public static final String REASON_ERR_MNT_PLF_QUOTIDIEN = "err_mnt_plf_quotidien";
	public static final String REASON_ERR_SERVICE_NON_AUTORISE_ANNULATION_MODIFICATION = "err_service_non_autorise_annulation_modification";

	/**
	 * Read only through getDonnees; nothing in this class assigns it.
	 */
	private PerModifierVirementDonneesEntity donnees;

	/**
	 * @return the donnees
	 */
	public PerModifierVirementDonneesEntity getDonnees() {
		return donnees;
	}

}
