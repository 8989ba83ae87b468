/*
 * Fetches the details of one periodic transfer by its identifier with a GET and parses the body as
 * PerDetailVirementResponse. On an ok status the response goes to the listener. On nok, the cached
 * data for this service is invalidated and an error object, or null, goes through the same success
 * dispatch. Other statuses dispatch nothing.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per.detailVirement;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.per.ErrPerErrTech;
import mobi.ixrito.mobile.lappli.helpers.CacheHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.per._component.AbstractPerService;

public class PerDetailVirementService extends AbstractPerService {

    public PerDetailVirementService(ServiceListener _listener, String b64idVirement) {
        super(_listener);
        // The identifier is passed through unchanged under the b64E_idVirement key.
        addParameter("b64E_idVirement", b64idVirement);
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        ArrayList<Class<?>> list = super.getResponseBodyClass();
        list.add(PerDetailVirementResponse.class);
        return list;
    }

    @Override
    public AbstractService.HTTP_METHOD getConnexionMethod() {
        return AbstractService.HTTP_METHOD.GET;
    }

    @Override
    public String getPathUrl() {
        return "/abm/per/per_detailvirement.json";
    }

    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> _caller, Holder<Object> _result) {
        super.onRetrievalTaskFinishWitchSuccess(_caller, _result);

        if(_result.get() instanceof PerDetailVirementResponse) {
            final PerDetailVirementResponse response = (PerDetailVirementResponse) _result.get();

            if(response.getCommun().getStatut().equals("ok")) {
                dispatchOnServiceFinishWithSuccess(response);

            } else if( response.getCommun().getStatut().equals("nok")) {
            	
            	// Invalidation happens before the reason is examined, so it applies to every nok
            	// whatever the raison.
            	CacheHelper.getCacheManagerForService().invalidateForAService(PerDetailVirementService.class);
                AbstractSGError error = null;

                // Only err_tech is recognised here. Any other raison leaves error null, which
                // skips the background and UI handling but is still dispatched.
                if("err_tech".equals(response.getCommun().getRaison())){
                    error = new ErrPerErrTech();
                }

                if( error != null) {
                    proceedBackgroundJobAndUI(error);
                }

                dispatchOnServiceFinishWithSuccess(error);
            }
        }
    }
}
