package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per.annulerVirement;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;

/**
 * Response body for cancelling a transfer. The REASON_ constants are the raison values that the
 * service turns into specific cancellation errors.
 */
public class PerAnnulerVirementResponse extends SasMobServiceResponse {

	/**
	 * <code>REASON_ERR_NON_ANN_VIR_SUPPR</code> : Virement impossible à annuler
	 */
	public static final String REASON_ERR_NON_ANN_VIR_SUPPR = "err_non_ann_vir_suppr";

	/**
	 * <code>REASON_ERR_NON_ANN_VIR_ENCOURS</code> : Virement impossible à annuler
	 */
	public static final String REASON_ERR_NON_ANN_VIR_ENCOURS = "err_non_ann_vir_encours";

	/**
	 * <code>REASON_ERR_NON_ANN_VIR_REJETE</code> : Virement impossible à annuler
	 */
	public static final String REASON_ERR_NON_ANN_VIR_REJETE = "err_non_ann_vir_rejete";

	/**
	 * <code>REASON_ERR_NON_ANN_VIR_ECHU</code> : Virement impossible à annuler
	 */
	public static final String REASON_ERR_NON_ANN_VIR_ECHU = "err_non_ann_vir_echu";

	/**
	 * Donnees retourné par le service
	 */
	private PerAnnulerVirementDonneesEntity donnees;

	/**
	 * Interface de récupération des donnees
	 * 
	 * @return Donnees
	 */
	public PerAnnulerVirementDonneesEntity getDonnees() {
		return donnees;
	}

}
