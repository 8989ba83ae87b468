/*
 * Posts a request that cancels a PER transfer identified by the given b64E_idVirement value, then
 * turns the server's reply into either a success dispatch or a typed error. The constructor
 * registers the only parameter. getResponseBodyClass adds the reply type to the parent's list so
 * the parent can parse the body. onRetrievalTaskFinishWitchSuccess reads the common status and
 * reason after the parent has handled the raw result.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per.annulerVirement;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.per.ErrPerErrTech;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.per.annulerVirement.ErrPerAnnulerVirementErrNonAnnVirEchu;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.per.annulerVirement.ErrPerAnnulerVirementErrNonAnnVirEncours;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.per.annulerVirement.ErrPerAnnulerVirementErrNonAnnVirRejete;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.per.annulerVirement.ErrPerAnnulerVirementErrNonAnnVirSuppr;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per._component.AbstractPerService;

public class PerAnnulerVirementService extends AbstractPerService {

	/**
	 * Basic constructor
	 * 
	 * @param listener
	 * @param b64EIdVirement
	 */
	public PerAnnulerVirementService(ServiceListener listener, String b64EIdVirement) {
		super(listener);
		// Sent under the key b64E_idVirement; this class passes the value on unchanged.
		addParameter("b64E_idVirement", b64EIdVirement);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see bfi.lib.rest.service.AbstractService#getResponseBodyClass()
	 */
	@Override
	public ArrayList<Class<?>> getResponseBodyClass() {
		// Appending to the parent's list, rather than returning a new one, keeps the parent's own
		// reply types among the parse candidates.
		ArrayList<Class<?>> list = super.getResponseBodyClass();
		list.add(PerAnnulerVirementResponse.class);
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
		return "/abm/per/per_annulervirement.json";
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
		if (result.get() instanceof PerAnnulerVirementResponse) {
			PerAnnulerVirementResponse response = (PerAnnulerVirementResponse) result.get();
			// Only "ok" and "nok" are handled; any other status gets no dispatch from this method.
			if (response.getCommun().getStatut().equals("ok")) {
				dispatchOnServiceFinishWithSuccess(response);
			} else if (response.getCommun().getStatut().equals("nok")) {
				// Reasons are compared in order against err_tech and the four cancel refusals. For
				// example, err_non_ann_vir_echu yields ErrPerAnnulerVirementErrNonAnnVirEchu,
				// while an unlisted reason leaves error null.
				AbstractSGError error = null;
				// Check error
				if ("err_tech".equals(response.getCommun().getRaison()))
					error = new ErrPerErrTech();
				else if (PerAnnulerVirementResponse.REASON_ERR_NON_ANN_VIR_SUPPR
						.equals(response.getCommun().getRaison()))
					error = new ErrPerAnnulerVirementErrNonAnnVirSuppr();
				else if (PerAnnulerVirementResponse.REASON_ERR_NON_ANN_VIR_ENCOURS
						.equals(response.getCommun().getRaison()))
					error = new ErrPerAnnulerVirementErrNonAnnVirEncours();
				else if (PerAnnulerVirementResponse.REASON_ERR_NON_ANN_VIR_REJETE
						.equals(response.getCommun().getRaison()))
					error = new ErrPerAnnulerVirementErrNonAnnVirRejete();
				else if (PerAnnulerVirementResponse.REASON_ERR_NON_ANN_VIR_ECHU
						.equals(response.getCommun().getRaison()))
					error = new ErrPerAnnulerVirementErrNonAnnVirEchu();
				// proceedBackgroundJobAndUI runs only for a recognised reason. The error, or null
				// for an unlisted reason, is then passed to the same dispatch used for success.
				if (null != error) {
					proceedBackgroundJobAndUI(error);
				}
				dispatchOnServiceFinishWithSuccess(error);
			}
		}
	}
}
