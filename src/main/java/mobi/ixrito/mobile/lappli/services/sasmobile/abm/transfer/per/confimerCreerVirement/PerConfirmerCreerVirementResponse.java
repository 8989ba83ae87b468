package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per.confimerCreerVirement;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;

/**
 * Response body for confirming a new transfer. The service maps mauvais_code_secret and
 * err_code_secret_invalide to the same wrong-secret-code error. Every other reason gets its own
 * error, and err_tech is matched in the service by its literal string.
 */
public class PerConfirmerCreerVirementResponse extends SasMobServiceResponse {

	/**
	 * <code>REASON_WRONG_SECRET_CODE</code> : L'utilisateur entre un mauvais code
	 * secret
	 */
	public static final String REASON_WRONG_SECRET_CODE = "mauvais_code_secret";

	/**
	 * <code>REASON_ERR_CODE_SECRET_INVALIDE</code> : Le code secret est invalide
	 */
	public static final String REASON_ERR_CODE_SECRET_INVALIDE = "err_code_secret_invalide";

	/**
	 * <code>REASON_ERR_PARAM_VALEUR_NULL</code> : La valeur du paramètre est nulle
	 */
	public static final String REASON_ERR_PARAM_VALEUR_NULL = "err_param_valeur_null";

	/**
	 * <code>REASON_ERR_PARAM_VALEUR_INCORRECTE</code> : La valeur du paramètre est
	 * incorrecte
	 */
	public static final String REASON_ERR_PARAM_VALEUR_INCORRECTE = "err_param_valeur_incorrecte";

	/**
	 * <code>REASON_ERR_APPEL_SE</code> : Erreur lors de l'appel au service
	 */
	public static final String REASON_ERR_APPEL_SE = "err_appel_se";

	/**
	 * <code>REASON_ERR_SERVICE_INDISPONIBLE</code> : Service indisponible
	 */
	public static final String REASON_ERR_SERVICE_INDISPONIBLE = "err_service_indisponible";

	/**
	 * <code>REASON_ERR_ACCES_BLOQUE</code> : L'accès est bloqué
	 */
	public static final String REASON_ERR_ACCES_BLOQUE = "err_acces_bloque";

	/**
	 * <code>REASON_ERR_ACCES_RESILIE</code> : L'accès est résilié
	 */
	public static final String REASON_ERR_ACCES_RESILIE = "err_acces_resilie";

	/**
	 * <code>REASON_ERR_AUTRE</code> : Erreur autre
	 */
	public static final String REASON_ERR_AUTRE = "err_autre";

	/**
	 * donnees reçues du backend
	 */
	private PerConfirmerCreerVirementDonneesEntity donnees;

	/**
	 * @return the donnees
	 */
	public PerConfirmerCreerVirementDonneesEntity getDonnees() {
		return donnees;
	}

}
