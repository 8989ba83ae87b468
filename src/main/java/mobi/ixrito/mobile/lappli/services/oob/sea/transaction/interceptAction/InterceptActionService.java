package mobi.ixrito.mobile.lappli.services.oob.sea.transaction.interceptAction;

import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.services.oob.sea._components.AbstractOOBSeaRequestEntity;
import mobi.ixrito.mobile.lappli.services.oob.sea._components.AbstractOOBService;

/**
 * Sends the data that the user typed for an operation (interceptAction).
 */
public class InterceptActionService extends AbstractOOBService {

    public InterceptActionService(ServiceListener listener, AbstractOOBSeaRequestEntity request) {
        super(listener, request);
    }

    @Override
    public String getPathUrl() {
        return super.getPathUrl() + "/interceptAction";
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        ArrayList<Class<?>> result = new ArrayList<>();
        result.add(InterceptActionResponse.class);
        return result;
    }

    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
        super.onRetrievalTaskFinishWitchSuccess(caller, result);
        // Only return code "0" reaches the listener here; the base class dispatched the errors.
        if (result.get() instanceof InterceptActionResponse && "0".equals(((InterceptActionResponse) result.get()).getResponse().getReturnCode())) {
            dispatchOnServiceFinishWithSuccess(result.get());
        }
    }
}
