/*
 * Requests the RIB of one service by a GET on /abm/restit/rib.json, sending the given service id
 * as a parameter. The overrides supply the HTTP method, path, body class RibResponse and
 * disruption class RibErrIS. onRetrievalTaskFinishWitchSuccess then turns the result into either a
 * response or an error for the listener.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.rib;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractISError;
import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.restit.rib.RibErrIS;
import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGErrTech;
import mobi.ixrito.mobile.lappli.services.sasmobile._components.AbstractStandartSasMobService;

public class RibService extends AbstractStandartSasMobService {
    public RibService(ServiceListener listener, String idPresta) {
        super(listener);

        // The id is sent under the key b64_idPresta exactly as passed in; no encoding is applied
        // here.
        addParameter("b64_idPresta", idPresta);
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        ArrayList<Class<?>> list = super.getResponseBodyClass();
        list.add(RibResponse.class);
        return list;
    }

    @Override
    public AbstractService.HTTP_METHOD getConnexionMethod() {
        return AbstractService.HTTP_METHOD.GET;
    }

    @Override
    public String getPathUrl() {
        return "/abm/restit/rib.json";
    }

    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
        super.onRetrievalTaskFinishWitchSuccess(caller, result);
        if (result.get() instanceof RibResponse) {
            RibResponse response = (RibResponse) result.get();
            if (response.getCommun().getStatut().equals("ok")) {
                dispatchOnServiceFinishWithSuccess(response);
            } else if (response.getCommun().getStatut().equals("nok")) {
                AbstractSGError error = null;
                // Only err_tech becomes an ErrSasSGErrTech, which goes through
                // proceedBackgroundJobAndUI before dispatch. Any other nok reason dispatches null,
                // and a status other than ok or nok dispatches nothing.
                if ("err_tech".equals(response.getCommun().getRaison())) {
                    error = new ErrSasSGErrTech();
                }
                if (error != null) {
                    proceedBackgroundJobAndUI(error);
                }
                dispatchOnServiceFinishWithSuccess(error);
            }
        }
    }

    @Override
    public Class<? extends AbstractISError> getServiceDisruptionClass() {
        return RibErrIS.class;
    }
}
