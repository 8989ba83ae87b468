/*
 * Sends a change to an existing permanent transfer as a POST and maps the server's answer onto the
 * listener. The constructor turns a TransferWrapperPerEntry into request parameters. It fails fast
 * with IllegalArgumentException when the amount or periodicity is missing, so an invalid form
 * never yields a service object. Once a reply decodes as PerModifierVirementResponse, an ok status
 * forwards it unchanged. A nok status is matched against that class's reason codes to build a
 * specific error, which is posted to the UI and then dispatched.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per.modifierVirement;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.per.ErrPerErrTech;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.per.creerVirement.ErrPerCreerVirementErrDateDerniereEcheanceTropLointaine;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.per.modifierVirement.ErrPerModifierVirementErrAppelSE;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.per.modifierVirement.ErrPerModifierVirementErrAutre;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.per.modifierVirement.ErrPerModifierVirementErrDateDerniereEcheanceCoherence;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.per.modifierVirement.ErrPerModifierVirementErrDateIntervalleInf;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.per.modifierVirement.ErrPerModifierVirementErrDateIntervalleSup;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.per.modifierVirement.ErrPerModifierVirementErrMntMaxOperation;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.per.modifierVirement.ErrPerModifierVirementErrMntMinOperation;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.per.modifierVirement.ErrPerModifierVirementErrMntPlfQuotidien;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.per.modifierVirement.ErrPerModifierVirementErrParamValeurIncorrecte;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.per.modifierVirement.ErrPerModifierVirementErrParamValeurNull;
import mobi.ixrito.mobile.lappli.helpers.DateHelper;
import mobi.ixrito.mobile.lappli.models.transfer.form.TransferWrapperPerEntry;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per._component.AbstractPerService;

/**
 * Permet de modifier un virement permanent
 */
public class PerModifierVirementService extends AbstractPerService {

	/**
	 *
	 * @param listener Le listener nécessaire pour avoir la réponse
	 */
	public PerModifierVirementService(ServiceListener listener, TransferWrapperPerEntry data) {
		super(listener);
		// The identifier is added before the amount check, but a throw below discards the whole
		// object, so the partial parameter set is never sent.
		this.addParameter("b64E_idVirement", data.getTransferId());
		if (data.getTransferAmount() == null) {
			throw new IllegalArgumentException("empty amount.");
		}
		// Only plain spaces are removed, e.g. "1 250,50" becomes "1250,50"; every other character,
		// including the decimal separator, is kept.
		this.addParameter("a100_montant", data.getTransferAmount().replace(" ", ""));
		// The first date goes out as eight digits, year then month then day, unlike the last date
		// below, which keeps only year and month.
		this.addParameter("a100_premiereDate", DateHelper.parseDateToString(data.getBeginDate(), "yyyyMMdd"));
		// An empty or null description leaves the motif parameter out instead of sending a blank
		// value.
		if (data.getDescription() != null && !data.getDescription().isEmpty()) {
			this.addParameter("a100_motif", data.getDescription());
		}

		// Without an end date the parameter is omitted altogether.
		if (data.getEndDate() != null) {
			this.addParameter("a100_derniereDate", DateHelper.parseDateToString(data.getEndDate(), "yyyyMM"));
		}

		// Any exception from reading the periodicity is printed and rethrown as an
		// IllegalArgumentException with a user-facing message; this includes the
		// NullPointerException when no periodicity was chosen. Callers therefore only need to
		// catch that one type.
		try {
			this.addParameter("a100_periodicite", data.getSGPeriodicity().getValue());
		} catch (Exception e) {
			e.printStackTrace();
			throw new IllegalArgumentException("Veuillez sélectionner une récurrence pour ce transfert");
		}
	}

	@Override
	public ArrayList<Class<?>> getResponseBodyClass() {
		// Adds to the parent's list so the base response types remain accepted.
		final ArrayList<Class<?>> list = super.getResponseBodyClass();
		list.add(PerModifierVirementResponse.class);
		return list;
	}

	@Override
	public AbstractService.HTTP_METHOD getConnexionMethod() {
		// POST, whereas the history and account-list services use GET.
		return AbstractService.HTTP_METHOD.POST;
	}

	@Override
	public String getPathUrl() {
		return "/abm/per/per_modifiervirement.json";
	}

	@Override
	public void onRetrievalTaskFinishWitchSuccess(final Holder<Object> caller, Holder<Object> result) {
		super.onRetrievalTaskFinishWitchSuccess(caller, result);

		// Base handling runs first; replies of another type, or with a status other than ok or
		// nok, get no dispatch here.
		if (result.get() instanceof PerModifierVirementResponse) {
			PerModifierVirementResponse response = (PerModifierVirementResponse) result.get();

			if (response.getCommun().getStatut().equals("ok")) {
				dispatchOnServiceFinishWithSuccess(response);

			} else if (response.getCommun().getStatut().equals("nok")) {
				AbstractSGError error = null;

				// Each reason matches at most one branch because the codes differ; err_tech is
				// tested as a literal, the rest through the response constants.
				if ("err_tech".equals(response.getCommun().getRaison())) {
					//error technique
					error = new ErrPerErrTech();
				} else if (PerModifierVirementResponse.REASON_ERR_AUTRE.equals(response.getCommun().getRaison())) {
					//error autre
					error = new ErrPerModifierVirementErrAutre();
				} else if (PerModifierVirementResponse.REASON_ERR_APPEL_SE.equals(response.getCommun().getRaison())) {
					//ERR_Appel_SE
					error = new ErrPerModifierVirementErrAppelSE();
				} else if (PerModifierVirementResponse.REASON_ERR_PARAM_VALEUR_NULL.equals(response.getCommun().getRaison())) {
					//ERR_Param_Valeur
					error = new ErrPerModifierVirementErrParamValeurNull();
				} else if (PerModifierVirementResponse.REASON_ERR_PARAM_VALEUR_INCORRECTE.equals(response.getCommun().getRaison())) {
					//ERR_Param_Valeur
					error = new ErrPerModifierVirementErrParamValeurIncorrecte();
				} else if (PerModifierVirementResponse.REASON_ERR_DATE_INTERVALLE_INF.equals(response.getCommun().getRaison())) {
					//ERR_Date
					error = new ErrPerModifierVirementErrDateIntervalleInf();
				} else if (PerModifierVirementResponse.REASON_ERR_DATE_INTERVALLE_SUP.equals(response.getCommun().getRaison())) {
					//ERR_Date
					error = new ErrPerModifierVirementErrDateIntervalleSup();
				} else if (PerModifierVirementResponse.REASON_ERR_DATE_DERNIERE_ECHEANCE_COHERENCE.equals(response.getCommun().getRaison())) {
					//ERR_Date
					error = new ErrPerModifierVirementErrDateDerniereEcheanceCoherence();
				} else if (PerModifierVirementResponse.REASON_ERR_MNT_MIN_OPERATION.equals(response.getCommun().getRaison())) {
					//ERR_Montant_min
					error = new ErrPerModifierVirementErrMntMinOperation();
				} else if (PerModifierVirementResponse.REASON_ERR_MNT_MAX_OPERATION.equals(response.getCommun().getRaison())) {
					//ERR_Montant_max
					error = new ErrPerModifierVirementErrMntMaxOperation();
				}else if (PerModifierVirementResponse.REASON_ERR_MNT_PLF_QUOTIDIEN.equals(response.getCommun().getRaison())) {
					error = new ErrPerModifierVirementErrMntPlfQuotidien();
				} else if (PerModifierVirementResponse.REASON_ERR_SERVICE_NON_AUTORISE_ANNULATION_MODIFICATION.equals(response.getCommun().getRaison())) {
					// The not-authorised reason reuses the same error class as err_autre, so the
					// UI receives the same error type for both.
					error = new ErrPerModifierVirementErrAutre();
				} else if (PerModifierVirementResponse.REASON_ERR_DATE_DERNIERE_ECHEANCE_TROP_LOINTAINE.equals(response.getCommun().getRaison())) {
					// This reason maps to the error class from the creerVirement package.
					error = new ErrPerCreerVirementErrDateDerniereEcheanceTropLointaine();
				}

				// An unmatched reason leaves error null, so nothing is posted to the UI.
				if (error != null) {
					//Posting the business error to UI and executing OnError action
					proceedBackgroundJobAndUI(error);
				}
				// Every nok reply ends here, sending the error, or null, through the success
				// callback after any UI posting.
				dispatchOnServiceFinishWithSuccess(error);

			}
		}
	}
}
