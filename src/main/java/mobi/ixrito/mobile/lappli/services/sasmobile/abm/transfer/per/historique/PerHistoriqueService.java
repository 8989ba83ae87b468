/*
 * Requests the permanent-transfer history page by page and turns the reply into either a success
 * dispatch or an error. The constructor queues the two paging parameters. The overrides tell the
 * base service to GET a fixed path and which response class to accept. The completion callback
 * then reads the inherited commun status of the decoded response to decide what reaches the
 * listener.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per.historique;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.per.ErrPerErrTech;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per._component.AbstractPerService;

/**
 * Permet de d'avoir l'historique des virements permanent
 */
public class PerHistoriqueService extends AbstractPerService {

	/**
	 *
	 * @param listener Le listener nécessaire pour avoir la réponse
	 */
	public PerHistoriqueService(ServiceListener listener, String n15NbOcc, String n15RangOcc) {
		super(listener);
		// Both paging values are added exactly as given, with no check on their content.
		this.addParameter("n15_nbOcc", n15NbOcc);
		this.addParameter("n15_rangOcc", n15RangOcc);
	}

	@Override
	public ArrayList<Class<?>> getResponseBodyClass() {
		// Extends rather than replaces the parent's list, so the base response types stay accepted
		// alongside PerHistoriqueResponse.
		final ArrayList<Class<?>> list = super.getResponseBodyClass();
		list.add(PerHistoriqueResponse.class);
		return list;
	}

	@Override
	public AbstractService.HTTP_METHOD getConnexionMethod() {
		return AbstractService.HTTP_METHOD.GET;
	}

	@Override
	public String getPathUrl() {
		return "/abm/per/per_historique.json";
	}

	@Override
	public void onRetrievalTaskFinishWitchSuccess(final Holder<Object> caller, Holder<Object> result) {
		super.onRetrievalTaskFinishWitchSuccess(caller, result);

		// Replies of any other type, and statuses other than ok or nok, end here without a
		// dispatch from this class.
		if (result.get() instanceof PerHistoriqueResponse) {
			PerHistoriqueResponse response = (PerHistoriqueResponse) result.get();

			if (response.getCommun().getStatut().equals("ok")) {
				dispatchOnServiceFinishWithSuccess(response);

			} else if (response.getCommun().getStatut().equals("nok")) {
				AbstractSGError error = null;

					// Only err_tech is recognised; any other reason leaves error null, so nothing
					// is posted to the UI.
					if ("err_tech".equals(response.getCommun().getRaison())) {
						//error technique
						error = new ErrPerErrTech();
					}
				if (error != null) {
					//Posting the business error to UI and executing OnError action
					proceedBackgroundJobAndUI(error);
				}
				// Runs for every nok reply, so the listener's success path receives the error
				// object, or null for an unrecognised reason.
				dispatchOnServiceFinishWithSuccess(error);
			}
		}
	}
}
