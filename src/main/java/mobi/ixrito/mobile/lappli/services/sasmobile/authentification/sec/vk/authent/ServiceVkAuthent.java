/*
 * Sends an authentication request by POST with the user id, the security code, the cryptogram, the
 * device id and an optional token. A "nok" statut maps the server's raison to a specific error
 * object, which is passed to proceedBackgroundJobAndUI and then dispatched as the success payload.
 * Any other statut may first raise a mandatory or optional password-change notice, then stores the
 * user's statistics id and dispatches the response itself.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.authentification.sec.vk.authent;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.authent.ErrChgPWDMandatory;
import mobi.ixrito.mobile.lappli.error.sasmobile.authent.ErrChgPWDOptional;
import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGAuthentAccesBloq;
import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGAuthentAccesSusp;
import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGAuthentPasAccesBad;
import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGGeneric;
import mobi.ixrito.mobile.lappli.error.sasmobile.vk.authent.ErrVkAuthentAutreClientJeton;
import mobi.ixrito.mobile.lappli.error.sasmobile.vk.authent.ErrVkAuthentEchecAuthent;
import mobi.ixrito.mobile.lappli.error.sasmobile.vk.authent.ErrVkAuthentErrAutres;
import mobi.ixrito.mobile.lappli.error.sasmobile.vk.authent.ErrVkAuthentErrTech;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.sec._component.AbstractSecService;

public class ServiceVkAuthent extends AbstractSecService {

	public ServiceVkAuthent(ServiceListener pListener, String pUserId, String pCodeSec, String pCryptocvcs, String pDpe, String pJeton) {
		super(pListener);
		// The user id is sent only when it is non-empty and has no "*", so a value like "12****78"
		// is left out. A null id throws NullPointerException.
		if (!pUserId.equals("") && !pUserId.contains("*")) addParameter("user_id", pUserId);
		addParameter("cible", "300");
		addParameter("codsec", pCodeSec);
		addParameter("cryptocvcs", pCryptocvcs);
		addParameter("vk_op", "auth");
		addParameter("dpe", pDpe);
		// An empty token is left out entirely. A null token throws NullPointerException.
		if(!pJeton.equals("")) addParameter("jeton",pJeton);
	}

	@Override
	public AbstractService.HTTP_METHOD getConnexionMethod() {
		return AbstractService.HTTP_METHOD.POST;
	}

	@Override
	public String getPathUrl() {
		return "/sec/vk/authent.json";
	}

	@Override
	public ArrayList<Class<?>> getResponseBodyClass() {
		ArrayList<Class<?>> results = new ArrayList<Class<?>>();
		results.add(ServiceResponseVkAuthent.class);
		return results;
	}
	
	/**
	 * sec/vk/authent.json
	 */
	@Override
	public void onRetrievalTaskFinishWitchSuccess(Holder<Object> pCaller,
			Holder<Object> pResult) {
		super.onRetrievalTaskFinishWitchSuccess(pCaller, pResult);

		if (pResult.get() instanceof ServiceResponseVkAuthent) {
			ServiceResponseVkAuthent response = (ServiceResponseVkAuthent) pResult.get();

			if (response.getCommun().getStatut().equals("nok")) {
				// Each known raison maps to its own error class. An unknown one is logged and
				// falls back to the generic error.
				AbstractSGError error = null;
				
				if (response.getCommun().getRaison().equals("echec_authent")) {
					error = new ErrVkAuthentEchecAuthent();
				}else if (response.getCommun().getRaison().equals("err_tech")) {
					error = new ErrVkAuthentErrTech();			
				}else if (response.getCommun().getRaison().equals("pas_acces_bad")) {
					error = new ErrSasSGAuthentPasAccesBad();			
				}else if (response.getCommun().getRaison().equals("acces_bloq")) {
					error = new ErrSasSGAuthentAccesBloq();			
				}else if (response.getCommun().getRaison().equals("acces_susp")) {
					error = new ErrSasSGAuthentAccesSusp();
				}else if (response.getCommun().getRaison().equals("err_autres")) {
					error = new ErrVkAuthentErrAutres();			
				}else if (response.getCommun().getRaison().equals("autre_client_jeton")) {
					error = new ErrVkAuthentAutreClientJeton();			
				}else {
					LogHelper.logInfo("Unknow authent error code "+response.getCommun().getRaison());
					error = new ErrSasSGGeneric();
				}
				
				// The error object goes out through the success callback, not the exception path,
				// so listeners must check its type.
				proceedBackgroundJobAndUI(error);
				dispatchOnServiceFinishWithSuccess(error);
			} else {

				// A CHPASSWD raison takes precedence: when it is present, the optional change
				// based on daysLeft is not raised, even if daysLeft is set.
				if (response.getCommun().getRaison().equals("CHPASSWD")) {
					LogHelper.logVerbose("valkiri", "Authent chgt pwd mandatory asked");
					proceedBackgroundJobAndUI(new ErrChgPWDMandatory());
				} else if (response.getDonnees().getDaysLeft() != null) {
					LogHelper.logVerbose("valkiri", "Authent chgt pwd optional asked");
					proceedBackgroundJobAndUI(new ErrChgPWDOptional(response
							.getDonnees().getDaysLeft()));
				}

				// Runs for every non-"nok" result, including after a password-change notice, and
				// before listeners are told.
				StatisticHelper.storeUserIdStat(response.getDonnees()
						.getIdStat());

				// Listeners get the whole response object, not just the payload entity.
				dispatchOnServiceFinishWithSuccess(pResult.get());
			}
		}
	}

}
