/*
 * Posts the signing step for a PER transfer, carrying the transfer id, the secret code, a crypto
 * value, the fixed operation "sign" and the device's Android ID. The parent parses the body once
 * getResponseBodyClass has added this reply type. onRetrievalTaskFinishWitchSuccess then clears
 * the PER cache on an "ok" reply, or maps each listed failure reason to a typed error. Listeners
 * receive both outcomes through dispatchOnServiceFinishWithSuccess.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per.confimerCreerVirement;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.TransferGenericErrMauvaisCodeSecret;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.per.ErrPerErrTech;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.per.confirmerCreerVirement.ErrPerConfirmerCreerVirementErrAccesBloque;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.per.confirmerCreerVirement.ErrPerConfirmerCreerVirementErrAccesResilie;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.per.confirmerCreerVirement.ErrPerConfirmerCreerVirementErrAppelSE;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.per.confirmerCreerVirement.ErrPerConfirmerCreerVirementErrAutre;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.per.confirmerCreerVirement.ErrPerConfirmerCreerVirementErrParamValeurIncorrecte;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.per.confirmerCreerVirement.ErrPerConfirmerCreerVirementErrParamValeurNull;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.per.confirmerCreerVirement.ErrPerConfirmerCreerVirementErrServiceIndisponible;
import mobi.ixrito.mobile.lappli.helpers.TerminalHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.TransferInvalidCacheHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per._component.AbstractPerService;

public class PerConfirmerCreerVirementService extends AbstractPerService {

	/**
	 * Default constructor
	 * 
	 * @param listener
	 * @param b64EIdVirement
	 * @param crypto
	 * @param code
	 */
	public PerConfirmerCreerVirementService(ServiceListener listener, String b64EIdVirement, String crypto,
			String code) {
		super(listener);
		// The id, code and crypto value are fixed at construction; this class offers no way to
		// change them afterwards.
		addParameter("b64E_idVirement", b64EIdVirement);
		addParameter("codsec", code);
		addParameter("cryptocvcs", crypto);
		// vk_op is always "sign". dpe takes the value of TerminalHelper.getAndroidID(), read when
		// the service is built rather than when the request is sent.
		addParameter("vk_op", "sign");
		addParameter("dpe", TerminalHelper.getAndroidID());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see bfi.lib.rest.service.AbstractService#getResponseBodyClass()
	 */
	@Override
	public ArrayList<Class<?>> getResponseBodyClass() {
		// Appending to the parent's list keeps the parent's reply types as parse candidates
		// alongside this one.
		ArrayList<Class<?>> list = super.getResponseBodyClass();
		list.add(PerConfirmerCreerVirementResponse.class);
		return list;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see bfi.lib.rest.service.AbstractService#getConnexionMethod()
	 */
	@Override
	public AbstractService.HTTP_METHOD getConnexionMethod() {
		return AbstractService.HTTP_METHOD.POST;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see bfi.lib.rest.service.AbstractService#getPathUrl()
	 */
	@Override
	public String getPathUrl() {
		return "/abm/per/per_confirmercreervirement.json";
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see bfi.lib.rest.service.AbstractService#
	 * onRetrievalTaskFinishWitchSuccess(bfi.lib.rest.utils.Holder,
	 * bfi.lib.rest.utils.Holder)
	 */
	@Override
	public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
		super.onRetrievalTaskFinishWitchSuccess(caller, result);
		if (result.get() instanceof PerConfirmerCreerVirementResponse) {
			PerConfirmerCreerVirementResponse response = (PerConfirmerCreerVirementResponse) result.get();
			// Only "ok" and "nok" are handled; any other status leaves the listener without a
			// dispatch from this method.
			if (response.getCommun().getStatut().equals("ok")) {
				// The cache is invalidated before the listener is notified, so a listener that
				// reloads PER data on success does not read stale cached values.
				TransferInvalidCacheHelper.invalidPerCache();
				dispatchOnServiceFinishWithSuccess(response);
			} else if (response.getCommun().getStatut().equals("nok")) {
				// Reasons are tested in this order: err_tech, err_autre, err_appel_se, the two
				// parameter errors, service unavailable, blocked access, terminated access, then
				// the secret-code pair. For example, err_acces_bloque yields
				// ErrPerConfirmerCreerVirementErrAccesBloque. Both mauvais_code_secret and
				// err_code_secret_invalide yield the same TransferGenericErrMauvaisCodeSecret.
				AbstractSGError error = null;
				// Check error
				if ("err_tech".equals(response.getCommun().getRaison()))
					error = new ErrPerErrTech();
				else if (PerConfirmerCreerVirementResponse.REASON_ERR_AUTRE.equals(response.getCommun().getRaison()))
					error = new ErrPerConfirmerCreerVirementErrAutre();
				else if (PerConfirmerCreerVirementResponse.REASON_ERR_APPEL_SE.equals(response.getCommun().getRaison()))
					error = new ErrPerConfirmerCreerVirementErrAppelSE();
				else if (PerConfirmerCreerVirementResponse.REASON_ERR_PARAM_VALEUR_NULL
						.equals(response.getCommun().getRaison()))
					error = new ErrPerConfirmerCreerVirementErrParamValeurNull();
				else if (PerConfirmerCreerVirementResponse.REASON_ERR_PARAM_VALEUR_INCORRECTE
						.equals(response.getCommun().getRaison()))
					error = new ErrPerConfirmerCreerVirementErrParamValeurIncorrecte();
				else if (PerConfirmerCreerVirementResponse.REASON_ERR_SERVICE_INDISPONIBLE
						.equals(response.getCommun().getRaison()))
					error = new ErrPerConfirmerCreerVirementErrServiceIndisponible();
				else if (PerConfirmerCreerVirementResponse.REASON_ERR_ACCES_BLOQUE
						.equals(response.getCommun().getRaison()))
					error = new ErrPerConfirmerCreerVirementErrAccesBloque();
				else if (PerConfirmerCreerVirementResponse.REASON_ERR_ACCES_RESILIE
						.equals(response.getCommun().getRaison()))
					error = new ErrPerConfirmerCreerVirementErrAccesResilie();
				else if (PerConfirmerCreerVirementResponse.REASON_WRONG_SECRET_CODE
						.equals(response.getCommun().getRaison())
						|| PerConfirmerCreerVirementResponse.REASON_ERR_CODE_SECRET_INVALIDE
								.equals(response.getCommun().getRaison()))
					error = new TransferGenericErrMauvaisCodeSecret();
				// Only a recognised reason triggers proceedBackgroundJobAndUI. An unlisted reason
				// reaches the dispatch below with error still null. On any "nok" reply the PER
				// cache is left untouched.
				if (null != error) {
					proceedBackgroundJobAndUI(error);
				}
				dispatchOnServiceFinishWithSuccess(error);

			}
		}
	}

}
