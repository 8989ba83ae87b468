/*
 * Posts an interceptAction request under the base class's path and reads the answer as an
 * InterceptActionResponse. Once the base class has handled the retrieval, the return code decides
 * what the listener receives. Code "0" sends the response itself, and the two recognised codes
 * each send an error object. Any other code gets no further dispatch from this class.
 */
package mobi.ixrito.mobile.lappli.services.oob.sea.transaction.interceptAction;

import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.oob.generic.ErrOobGeneric;
import mobi.ixrito.mobile.lappli.error.oob.interceptAction.ErrOobInterceptINT01;
import mobi.ixrito.mobile.lappli.services.oob.sea._components.AbstractOOBSeaRequestEntity;
import mobi.ixrito.mobile.lappli.services.oob.sea._components.AbstractOOBService;
import mobi.ixrito.mobile.lappli.services.oob.sea.transaction.authenticationAction.AuthenticationResponse;

/**
 * Sends the data that the user typed for an operation (interceptAction).
 */
public class InterceptActionService extends AbstractOOBService {

    public InterceptActionService(ServiceListener listener, AbstractOOBSeaRequestEntity request) {
        super(listener, request);
    }

    @Override
    public String getPathUrl() {
        // Appended to whatever the base class returns, so a change there moves this call too.
        return super.getPathUrl() + "/interceptAction";
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        ArrayList<Class<?>> result = new ArrayList<>();
        // The only body class listed, which is why the type check below is expected to match.
        result.add(InterceptActionResponse.class);
        return result;
    }

    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
        super.onRetrievalTaskFinishWitchSuccess(caller, result);
        // Return code "0" reaches the listener here, and the codes of the typed code (wrong, then
        // blocked) as their errors; the base class dispatched the numeric ones.
        if (result.get() instanceof InterceptActionResponse) {
            String code = ((InterceptActionResponse) result.get()).getResponse().getReturnCode();
            if ("0".equals(code)) {
                dispatchOnServiceFinishWithSuccess(result.get());
            } else if (AuthenticationResponse.RETURN_CODE_SEA_P_AUT_01.equals(code)) {
                // Errors go out through the success dispatch, so a listener tells them apart from
                // an answer by the result's type.
                dispatchOnServiceFinishWithSuccess(new ErrOobGeneric(code));
            } else if ("SEA_P_INT_01".equals(code)) {
                dispatchOnServiceFinishWithSuccess(new ErrOobInterceptINT01());
            }
        }
    }
}
