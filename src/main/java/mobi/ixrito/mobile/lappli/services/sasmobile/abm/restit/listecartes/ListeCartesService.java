/*
 * Fetches a card list with a GET on the detail URL given at construction, and turns the reply into
 * a success or an error for the listener. The parent class parses replies, with
 * ListeCartesResponse added to the body types it accepts. Once parsing succeeds, the override
 * reads the common statut and raison. An "ok" status dispatches the response itself. A "nok"
 * status maps err_tech and err_fonctionnelle to their own error objects, runs
 * proceedBackgroundJobAndUI on the error and then dispatches it.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.listecartes;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractISError;
import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.GenericABMErrIS;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.restit.listeCartes.ErrListeCartesErrFunctional;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.restit.listeCartes.ErrListeCartesErrTech;
import mobi.ixrito.mobile.lappli.services.sasmobile._components.AbstractStandartSasMobService;

public class ListeCartesService extends AbstractStandartSasMobService {

    private String mPathUrl;

    public ListeCartesService(ServiceListener listener, String detailURL) {
        super(listener);
        mPathUrl = detailURL;
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        // Keeps the parent's body classes and appends ListeCartesResponse, so a reply of that
        // shape can be recognised in the success handler.
        ArrayList<Class<?>> listResponseClass = super.getResponseBodyClass();
        listResponseClass.add(ListeCartesResponse.class);
        return listResponseClass;
    }


    @Override
    public String getPathUrl() {
        return mPathUrl;
    }

    @Override
    public AbstractService.HTTP_METHOD getConnexionMethod() {
        return HTTP_METHOD.GET;
    }

    @Override
    public Class<? extends AbstractISError> getServiceDisruptionClass() {
        return GenericABMErrIS.class;
    }

    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
        super.onRetrievalTaskFinishWitchSuccess(caller, result);

        AbstractSGError lError = null;

        // Results of any other type, and statuses other than "ok" or "nok", dispatch nothing from
        // this method.
        if( result.get() instanceof ListeCartesResponse) {
            ListeCartesResponse lListeCartesResponse = (ListeCartesResponse)result.get();
            if (lListeCartesResponse.getCommun().getStatut().equals("ok")) {
                dispatchOnServiceFinishWithSuccess(lListeCartesResponse);
            } else if (lListeCartesResponse.getCommun().getStatut().equals("nok")) {
                if ("err_tech".equals(lListeCartesResponse.getCommun().getRaison())) {
                    lError = new ErrListeCartesErrTech();
                } else if ("err_fonctionnelle".equals(lListeCartesResponse.getCommun().getRaison())) {
                    lError = new ErrListeCartesErrFunctional();
                }
                if (lError != null) {
                    proceedBackgroundJobAndUI(lError);
                }
                dispatchOnServiceFinishWithSuccess(lError);
            }
        }
    }
}
