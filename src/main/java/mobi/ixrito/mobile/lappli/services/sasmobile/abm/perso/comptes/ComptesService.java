/*
 * Fetches the user's accounts with a GET and routes the parsed reply. With status "ok", the reply
 * is dispatched as success unless its reason is "pas_comptes"; that reason becomes an
 * ErrComptesPasComptes error. With status "nok", only "err_tech" is mapped to an error. Each
 * mapped error goes through proceedBackgroundJobAndUI before it is dispatched, and disruption
 * errors are typed PersoErrIs.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.perso.comptes;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractISError;
import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.perso.PersoErrIs;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.perso.comptes.ErrComptesErrTech;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.perso.comptes.ErrComptesPasComptes;
import mobi.ixrito.mobile.lappli.services.sasmobile._components.AbstractStandartSasMobService;

public class ComptesService extends AbstractStandartSasMobService {

    //----------------------------------------------------------------------------------------------
    // CONSTRUCTOR
    //----------------------------------------------------------------------------------------------

    public ComptesService(ServiceListener pListener) {
        // The constructor adds no parameters of its own.
        super(pListener);
    }
    
    //----------------------------------------------------------------------------------------------
    // METHODS
    //----------------------------------------------------------------------------------------------

    @Override
	public AbstractService.HTTP_METHOD getConnexionMethod() {
		return AbstractService.HTTP_METHOD.GET;
	}

	@Override
	public String getPathUrl() {	
		return "/abm/perso/comptes.json";
	}

	@Override
	public ArrayList<Class<?>> getResponseBodyClass() {
		ArrayList<Class<?>> classes = super.getResponseBodyClass();
		// Keeps the parent's classes and appends ComptesResponse to them.
		classes.add(ComptesResponse.class);
		return classes;
	}

	@Override
	public void onRetrievalTaskFinishWitchSuccess(Holder<Object> serviceCallerRef,
			Holder<Object> serviceResultRef) {
		super.onRetrievalTaskFinishWitchSuccess(serviceCallerRef, serviceResultRef);

		if (serviceResultRef.get() instanceof ComptesResponse) {
			ComptesResponse comptesResponse = (ComptesResponse) serviceResultRef.get();

			// Declared before the status branch so both branches share it; it stays null unless a
			// reason is mapped.
			AbstractSGError serviceError = null;
			// Any status other than "ok" or "nok" dispatches nothing.
			if (comptesResponse.getCommun().getStatut().equals("ok")) {

				// An "ok" reply can still mean there are no accounts. The null check guards the
				// equals call. For example, statut "ok" with raison "pas_comptes" becomes an
				// error, while statut "ok" with raison null dispatches the response.
				if(comptesResponse.getCommun().getRaison() != null &&
				        comptesResponse.getCommun().getRaison().equals(ComptesResponse.REASON_PAS_COMPTES)) {
					serviceError = new ErrComptesPasComptes();
					proceedBackgroundJobAndUI(serviceError);
					dispatchOnServiceFinishWithSuccess(serviceError);
				} else {
					dispatchOnServiceFinishWithSuccess(comptesResponse);
				}

			} else if (comptesResponse.getCommun().getStatut().equals("nok")) {

                // Because equals is called on the constant, a null raison just fails the test.
                // "err_sel" is not mapped here, so it ends in a null dispatch.
                if (ComptesResponse.Reasons.REASON_ERR_TECH.getCode().equals(comptesResponse.getCommun().getRaison())) {
					serviceError = new ErrComptesErrTech();
					proceedBackgroundJobAndUI(serviceError);
                }
				// This is dispatched even when serviceError is null.
				dispatchOnServiceFinishWithSuccess(serviceError);
			}
		}

	}

	//----------------------------------------------------------------------------------------------
	// SERVICE DISRUPTION
	//----------------------------------------------------------------------------------------------

	@Override
	public Class<? extends AbstractISError> getServiceDisruptionClass() {
		return PersoErrIs.class;
	}
	
}
