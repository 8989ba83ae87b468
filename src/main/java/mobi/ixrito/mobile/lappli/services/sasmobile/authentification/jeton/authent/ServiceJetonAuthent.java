/*
 * Authenticates with a stored token and a numeric target, then classifies the server reply. The
 * constructor adds the jeton and cible parameters, and the inherited machinery performs the GET
 * and delivers a ServiceResponseVkAuthent to onRetrievalTaskFinishWitchSuccess. A "nok" status is
 * mapped by its reason to a specific error object, which is both handed to
 * proceedBackgroundJobAndUI and dispatched through the success callback. Any other status is
 * treated as success: it may raise a password-change notice, stores the statistics id and
 * dispatches the response itself.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.authentification.jeton.authent;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractISError;
import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.authent.ErrChgPWDMandatory;
import mobi.ixrito.mobile.lappli.error.sasmobile.authent.ErrChgPWDOptional;
import mobi.ixrito.mobile.lappli.error.sasmobile.authent.ErrJetonAuthentErrAutres;
import mobi.ixrito.mobile.lappli.error.sasmobile.authent.ErrJetonAuthentErrJeton;
import mobi.ixrito.mobile.lappli.error.sasmobile.authent.ErrJetonAuthentErrTech;
import mobi.ixrito.mobile.lappli.error.sasmobile.authent.ErrJetonAuthentErrVersionApp;
import mobi.ixrito.mobile.lappli.error.sasmobile.authent.ErrJetonAuthentJetonARegenerer;
import mobi.ixrito.mobile.lappli.error.sasmobile.authent.ErrJetonAuthentJetonExpire;
import mobi.ixrito.mobile.lappli.error.sasmobile.authent.ErrJetonAuthentPasJeton;
import mobi.ixrito.mobile.lappli.error.sasmobile.authent.ErrJetonAuthentTiersDesactive;
import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGAuthentAccesBloq;
import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGAuthentAccesSusp;
import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGAuthentPasAccesBad;
import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGGeneric;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.auto.AutoAuthentService;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.sec.vk.authent.ServiceResponseVkAuthent;

public class ServiceJetonAuthent extends AutoAuthentService {

	public ServiceJetonAuthent(ServiceListener listener, int cible, String jeton) {
		super(listener);

		this.addParameter("jeton", jeton);
		// cible goes out as its decimal text, e.g. 3 becomes "3".
		this.addParameter("cible", Integer.toString(cible));
	}

	@Override
	public void onRetrievalTaskFinishWitchSuccess(
			Holder<Object> caller, Holder<Object> result) {

		super.onRetrievalTaskFinishWitchSuccess(caller,result);

		// Other result types produce no dispatch.
		if(result.get() instanceof ServiceResponseVkAuthent) {
			ServiceResponseVkAuthent response = (ServiceResponseVkAuthent)result.get();

			// Only the exact string "nok" takes the error branch; every other status, "ok"
			// included, falls to the else block.
			if (response.getCommun().getStatut().equals("nok")) {

				AbstractSGError error;

				// Each reason code maps to one error class. The access reasons use the shared
				// generic SAS authentication errors, and an unknown reason falls back to
				// ErrSasSGGeneric.
				if (response.getCommun().getRaison().equals("jeton_expire"))
					error = new ErrJetonAuthentJetonExpire();
				else if (response.getCommun().getRaison().equals("err_tech"))
					error = new ErrJetonAuthentErrTech();
				else if (response.getCommun().getRaison().equals("jeton_a_regenerer"))
					error = new ErrJetonAuthentJetonARegenerer();
				else if (response.getCommun().getRaison().equals("tiers_desactive"))
					error = new ErrJetonAuthentTiersDesactive();
				else if (response.getCommun().getRaison().equals("pas_acces_bad"))
					error = new ErrSasSGAuthentPasAccesBad();
				else if (response.getCommun().getRaison().equals("acces_bloq"))
					error = new ErrSasSGAuthentAccesBloq();
				else if (response.getCommun().getRaison().equals("acces_susp"))
					error = new ErrSasSGAuthentAccesSusp();
				else if (response.getCommun().getRaison().equals("err_version_app"))
					error = new ErrJetonAuthentErrVersionApp();
				else if (response.getCommun().getRaison().equals("pas_jeton"))
					error =new ErrJetonAuthentPasJeton();
				else if (response.getCommun().getRaison().equals("err_autres"))
					error = new ErrJetonAuthentErrAutres();
				else if (response.getCommun().getRaison().equals("err_jeton"))
					error = new ErrJetonAuthentErrJeton();
				else
					error = new ErrSasSGGeneric();

				// The error is given to proceedBackgroundJobAndUI first and then dispatched as the
				// success payload, so listeners receive the error object rather than an exception.
				proceedBackgroundJobAndUI(error);

				dispatchOnServiceFinishWithSuccess(error);

			} else {

				// The mandatory notice wins over the optional one: with raison "CHPASSWD" and
				// daysLeft 5, only ErrChgPWDMandatory is raised. Either notice is extra, and the
				// flow still continues to the stat id and the success dispatch.
				if (response.getCommun().getRaison().equals("CHPASSWD")) {
					LogHelper.logVerbose("valkiri", "Authent chgt pwd mandatory asked");
					proceedBackgroundJobAndUI(new ErrChgPWDMandatory());
				} else if (response.getDonnees().getDaysLeft() != null) {
					LogHelper.logVerbose("valkiri", "Authent chgt pwd optional asked");
					proceedBackgroundJobAndUI(new ErrChgPWDOptional(response.getDonnees().getDaysLeft()));
				}

				// Stockage de l'identifiant statistique de l'utilisateur
				StatisticHelper.storeUserIdStat(response.getDonnees().getIdStat());

				dispatchOnServiceFinishWithSuccess(result.get());
			}
		}
	}

	@Override
	public AbstractService.HTTP_METHOD getConnexionMethod() {
		return AbstractService.HTTP_METHOD.GET;
	}

	@Override
	public String getPathUrl() {
		return "/jeton/authent.json";
	}

	@Override
	public ArrayList<Class<?>> getResponseBodyClass() {
		ArrayList<Class<?>> results = new ArrayList<>();

		results.add(ServiceResponseVkAuthent.class);

		return results;
	}

	/**
	 * Not marked for re-commit after authentication, unlike GetAuthInfoService.
	 */
	@Override
	public boolean needToBeReCommittedAfterAuthenticationDone() {
		return false;
	}

	/**
	 * No service-disruption error class is declared.
	 */
	@Override
	public Class<? extends AbstractISError> getServiceDisruptionClass() {
		return null;
	}

}
