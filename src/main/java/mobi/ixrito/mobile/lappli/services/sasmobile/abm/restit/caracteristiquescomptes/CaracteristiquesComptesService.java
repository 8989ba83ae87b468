/*
 * GET service whose path is supplied by the caller. It registers CaracteristiquesComptesResponse
 * as an accepted body and maps its common status to a listener dispatch. With "ok", the response
 * is passed on unchanged. With "nok", only err_tech becomes an error object, which goes through
 * proceedBackgroundJobAndUI first. Disruptions are typed as CharacteristicErrIS.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.caracteristiquescomptes;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractISError;
import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.restit.caracteristiquesComptes.CharacteristicErrIS;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.restit.caracteristiquesComptes.ErrCaracteristiquesComptesErrTech;
import mobi.ixrito.mobile.lappli.services.sasmobile._components.AbstractStandartSasMobService;

public class CaracteristiquesComptesService extends AbstractStandartSasMobService {

    //***********************
    //VARIABLES

    private String mPathUrl;
    //***********************
    //CONSTRUCTORS
    public CaracteristiquesComptesService(ServiceListener listener, String caractURL) {
        super(listener);
        mPathUrl = caractURL;
    }

    //***********************
    //METHODS

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        // Extends the parent's list, so its body types remain accepted as well.
        ArrayList<Class<?>> list = super.getResponseBodyClass();
        list.add(CaracteristiquesComptesResponse.class);
        return list;
    }

    @Override
    public HTTP_METHOD getConnexionMethod() {
        return AbstractService.HTTP_METHOD.GET;
    }

    @Override
    public String getPathUrl() {
        return mPathUrl;
    }

    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
        super.onRetrievalTaskFinishWitchSuccess(caller, result);
        if (result.get() instanceof CaracteristiquesComptesResponse) {
            CaracteristiquesComptesResponse response = (CaracteristiquesComptesResponse) result.get();
            // Unlike RestitService, no reason is checked under "ok". commun and statut must be
            // non-null because equals is called on them.
            if (response.getCommun().getStatut().equals("ok")) {
                dispatchOnServiceFinishWithSuccess(response);
            }
            else if (response.getCommun().getStatut().equals("nok")) {
                AbstractSGError error = null;
                // The constant is the receiver, so a null raison is simply not matched.
                if("err_tech".equals(response.getCommun().getRaison())){
                    error = new ErrCaracteristiquesComptesErrTech();
                }
                if (error != null) {
                    proceedBackgroundJobAndUI(error);
                }
                // Any nok reason other than err_tech leaves error null, and null is dispatched to
                // the listener.
                dispatchOnServiceFinishWithSuccess(error);
            }
        }

    }

    @Override
    public Class<? extends AbstractISError> getServiceDisruptionClass() {
        return CharacteristicErrIS.class;
    }

}
