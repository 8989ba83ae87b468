/*
 * Calls the inherited service path plus /getContextListAction with the given request entity and
 * turns the parsed GetContextListResponse into a listener callback. After the base handler runs,
 * return code "0" forwards the response and SEA_P_GCL_01 forwards an ErrOobRevokedToken. Any other
 * code becomes an ErrOobGeneric carrying that code, unless the service is already terminated. All
 * three outcomes use the success dispatch, so listeners tell them apart by type.
 */
package mobi.ixrito.mobile.lappli.services.oob.sea.transaction.getContextListAction;

import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.oob.generic.ErrOobGeneric;
import mobi.ixrito.mobile.lappli.error.oob.generic.ErrOobRevokedToken;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.services.oob.sea._components.AbstractOOBSeaRequestEntity;
import mobi.ixrito.mobile.lappli.services.oob.sea._components.AbstractOOBService;

public class GetContextListService extends AbstractOOBService {
    public GetContextListService(ServiceListener listener, AbstractOOBSeaRequestEntity request) {
        super(listener, request);
    }

    @Override
    public String getPathUrl() {
        return super.getPathUrl() + "/getContextListAction";
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        ArrayList<Class<?>> result = new ArrayList<>();
        result.add(GetContextListResponse.class);
        return result;
    }

    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
        super.onRetrievalTaskFinishWitchSuccess(caller, result);
        if (result.get() instanceof GetContextListResponse) {
            // Return codes are compared as exact strings, so a code such as "00" is not treated as
            // success and falls through to the later checks.
            if (((GetContextListResponse) result.get()).getResponse().getReturnCode().equals("0")) {
                dispatchOnServiceFinishWithSuccess(result.get());
            } else if (((GetContextListResponse) result.get()).getResponse().getReturnCode()
                    .equals(GetContextListResponse.RETURN_CODE_SEA_P_GCL_01)) {
                dispatchOnServiceFinishWithSuccess(new ErrOobRevokedToken());
            } else if (getStatus() != BfiRestServiceStatus.TERMINATED) {
                // A code the base class did not already dispatch is reported as a generic error.
                dispatchOnServiceFinishWithSuccess(new ErrOobGeneric(
                        ((GetContextListResponse) result.get()).getResponse().getReturnCode()));
            }
        }
    }

    @Override
    public void onRetrievalTaskFinishWithException(Holder<Object> caller, Exception e) {
        LogHelper.logVerbose("Overriding onRetrievalTaskFinishWithException for this service to handle response on UI");
        dispatchOnServiceFinishWithException(e);
    }
}
