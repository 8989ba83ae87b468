/*
 * Sends the fields of a FavoriteAccountEntity to the save endpoint as six GET parameters, then
 * routes the reply. Status "ok" dispatches the response itself. Status "nok" maps "err_tech" or
 * "err_param_incorrect" to an error, runs proceedBackgroundJobAndUI on it and dispatches it; any
 * other reason dispatches null. Disruption errors share the PersoErrIs type with ComptesService.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.perso.enregistrer;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractISError;
import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.perso.PersoErrIs;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.perso.enregistrer.ErrEnregistrerErrParamIncorrect;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.perso.enregistrer.ErrEnregistrerErrTech;
import mobi.ixrito.mobile.lappli.services.sasmobile._components.AbstractStandartSasMobService;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.perso.enregistrer.entities.FavoriteAccountEntity;

public class EnregistrerService extends AbstractStandartSasMobService {

    //----------------------------------------------------------------------------------------------
    // CONSTRUCTOR
    //----------------------------------------------------------------------------------------------

    public EnregistrerService(ServiceListener pListener, FavoriteAccountEntity pEntity) {
        super(pListener);
        // pEntity and its codeAction must be non-null, since name() is called on the enum. The
        // value sent is the enum constant's declared name.
        this.addParameter("a100_codeAction", pEntity.getCodeAction().name());
        this.addParameter("b64_idPrestationTech", pEntity.getIdPrestationTech());
        this.addParameter("n15_seuilBas", pEntity.getSeuilBas());
        this.addParameter("n15_seuilHaut", pEntity.getSeuilHaut());
        this.addParameter("b64_numeroCarteTech", pEntity.getNumeroCarteTech());
        this.addParameter("n15_restitPerso", pEntity.getRestitPerso());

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
		return "/abm/perso/enregistrer.json";
	}

	@Override
	public ArrayList<Class<?>> getResponseBodyClass() {
		// Unlike the other services, this starts from an empty list rather than the parent's, so
		// the returned list holds EnregistrerResponse alone.
		ArrayList<Class<?>> classes = new ArrayList<Class<?>>();
		classes.add(EnregistrerResponse.class);
		return classes;
	}

	@Override
	public void onRetrievalTaskFinishWitchSuccess(Holder<Object> serviceCallerRef,
			Holder<Object> serviceResultRef) {
		super.onRetrievalTaskFinishWitchSuccess(serviceCallerRef, serviceResultRef);

		if (serviceResultRef.get() instanceof EnregistrerResponse) {
			EnregistrerResponse enregistrerResponse = (EnregistrerResponse) serviceResultRef.get();
			// A status other than "ok" or "nok" dispatches nothing.
			if (enregistrerResponse.getCommun().getStatut().equals("ok")) {
				dispatchOnServiceFinishWithSuccess(enregistrerResponse);
				
			} else if (enregistrerResponse.getCommun().getStatut().equals("nok")) {

                //Exception handling
                AbstractSGError serviceError = null;
				
				// The literals are on the left, so a null raison matches neither branch and leaves
				// serviceError null. The second literal equals
				// EnregistrerResponse.REASON_ERR_PARAM_INCORRECT.
				if("err_tech".equals(enregistrerResponse.getCommun().getRaison())) {
					serviceError = new ErrEnregistrerErrTech();
				} else if("err_param_incorrect".equals(enregistrerResponse.getCommun().getRaison())) {
					serviceError = new ErrEnregistrerErrParamIncorrect();
				}

                if (serviceError != null) {
                    proceedBackgroundJobAndUI(serviceError);
                }
                // This is dispatched even when null. For example, raison "err_autre" sends null to
                // the listeners.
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
