/*
 * Requests one page of operations with a GET on the detail URL given at construction, sending a
 * fixed occurrence count and a starting rank as request parameters. ListeOperationsResponse is
 * added to the body classes the parent parses, and after a successful parse the override checks
 * the common statut. "ok" dispatches the response. "nok" with raison err_tech builds an
 * ErrListeOperationsErrTech, runs proceedBackgroundJobAndUI on it and dispatches it.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.listeoperations;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractISError;
import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.restit.listeOperations.ErrListeOperationsErrTech;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.restit.listePresta.ListePestaErrIS;
import mobi.ixrito.mobile.lappli.services.sasmobile._components.AbstractStandartSasMobService;

public class ListeOperationsService extends AbstractStandartSasMobService {

    private String mPathUrl;

    public ListeOperationsService (ServiceListener listener, String detailURL, String rangOcc) {
        super(listener);
        mPathUrl = detailURL;
        // Asks for 15 occurrences on every call, whatever rank is requested.
        addParameter("n15_nbOcc", "15");

        // A null or empty rangOcc falls back to "1", so a first call needs no rank. Any other
        // value, such as "16", is sent as given without checks.
        if(rangOcc != null && !rangOcc.equals("")){
            addParameter("n15_rangOcc", rangOcc);
        }else{
            addParameter("n15_rangOcc", "1");
        }
    }


    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        ArrayList<Class<?>> listResponseClass = super.getResponseBodyClass();
        listResponseClass.add(ListeOperationsResponse.class);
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
        return ListePestaErrIS.class;
    }

    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
        super.onRetrievalTaskFinishWitchSuccess(caller, result);

        AbstractSGError lError = null;

        if( result.get() instanceof ListeOperationsResponse) {
            ListeOperationsResponse lListePestaResponse = (ListeOperationsResponse) result.get();
            if (lListePestaResponse.getCommun().getStatut().equals("ok")) {
                dispatchOnServiceFinishWithSuccess(lListePestaResponse);
            } else if (lListePestaResponse.getCommun().getStatut().equals("nok")) {
                if ("err_tech".equals(lListePestaResponse.getCommun().getRaison())) {
                    lError = new ErrListeOperationsErrTech();
                }
                // Only err_tech yields an error object here, so other nok reasons skip
                // proceedBackgroundJobAndUI.
                if (lError != null) {
                    proceedBackgroundJobAndUI(lError);
                }
                dispatchOnServiceFinishWithSuccess(lError);
            }
        }
    }

}
