/*
 * Fetches one attachment from the mail server with a GET, identified by its message id and
 * attachment id. After the parent's error handling, an "ok" reply goes to the listener as is. A
 * "nok" reply is mapped to an error: a virus code gets its own error, and every other code, known
 * or not, gets the technical error. Other statuses dispatch nothing here.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.mail.restituerDetailPJ;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.gms.restituerDetailPJ.ErrRestituerDetailPJErrTech;
import mobi.ixrito.mobile.lappli.error.sasmobile.gms.restituerDetailPJ.ErrRestituerDetailPJVirusInAttachment;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail._components.AbstractMailService;

public class RestituerDetailPJService extends AbstractMailService {

	/**
	 * Constructor
	 *
	 * @param listener : the listener
	 * @param idMsg : id of the message owning the attachment
	 * @param idPJ : id of the attachment
	 */
	public RestituerDetailPJService(ServiceListener listener, String idMsg, Integer idPJ) {
		super(listener) ;
		addParameter("b64E_idMsg",idMsg);
		// idPJ must be non-null, because toString is called on it; its decimal text is sent as
		// n15_idPJ.
		addParameter("n15_idPJ", idPJ.toString());
	}

	/**
	 * Response Class
	 */
	@Override
	public ArrayList<Class<?>> getResponseBodyClass() {

		// Appends this reply type to the parent's list instead of replacing it.
		ArrayList<Class<?>> responseClass = super.getResponseBodyClass();

		responseClass.add(RestituerDetailPJResponse.class) ;
		return responseClass ;
	}

	@Override
	public AbstractService.HTTP_METHOD getConnexionMethod() {
		return AbstractService.HTTP_METHOD.GET ;
	}

	@Override
	public String getPathUrl() {
		return "/gmsdata/restituerPJ.json" ;
	}


	@Override
	public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
		// call super to handle error code and dispatch errors
		super.onRetrievalTaskFinishWitchSuccess(caller, result);

		if (result.get() instanceof RestituerDetailPJResponse) {

			RestituerDetailPJResponse response = (RestituerDetailPJResponse) result.get();

			if ("ok".equals(response.getCommun().getStatut())) {
				dispatchOnServiceFinishWithSuccess(response);

			} else if ("nok".equals(response.getCommun().getStatut())) {

				AbstractSGError error = null ;

				try {
					// handle error code & reasons
					RestituerDetailPJResponse.Reasons reason = RestituerDetailPJResponse.Reasons.getCodeFromReturn(response.getCommun().getRaison());

					// An unmatched code yields a null reason, and switching on null throws
					// NullPointerException, which is caught below as a technical error; for
					// example reason "999" ends as ErrRestituerDetailPJErrTech.
					switch (reason) {

						case REASON_GENERIC_ERR_TECH :
							error = new ErrRestituerDetailPJErrTech() ;
							break ;
						case REASON_GMS_ERR_TECH :
							error = new ErrRestituerDetailPJErrTech() ;
							break ;
						case REASON_VIRUS_IN_ATTACHMENT:
							error = new ErrRestituerDetailPJVirusInAttachment();
							break;
					}

				} catch (Exception ex) {
					error = new ErrRestituerDetailPJErrTech();
					LogHelper.logError(getClass().getSimpleName(),ex.getMessage());
				}

				if (null != error) {
					proceedBackgroundJobAndUI(error);
				}

				// The error goes to the listener through the success dispatch as well, after the
				// background and UI handling above.
				dispatchOnServiceFinishWithSuccess(error);
			}
		}
	}

	
}
