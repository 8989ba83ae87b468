/*
 * Posts a refusalAction request built from the given entity and parses the answer as a
 * RefusalResponse. Once the base class has handled the retrieval, only return code "0" is passed
 * on to the listener.
 */
package mobi.ixrito.mobile.lappli.services.oob.sea.transaction.refusalAction;

import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.services.oob.sea._components.AbstractOOBSeaRequestEntity;
import mobi.ixrito.mobile.lappli.services.oob.sea._components.AbstractOOBService;

/**
 * Refuses an operation (refusalAction).
 */
public class RefusalService extends AbstractOOBService {

    public RefusalService(ServiceListener listener, AbstractOOBSeaRequestEntity request) {
        super(listener, request);
    }

    @Override
    public String getPathUrl() {
        // Built on the base path, so the result is that path followed by "/refusalAction".
        return super.getPathUrl() + "/refusalAction";
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        ArrayList<Class<?>> result = new ArrayList<>();
        // The only body class. A result of any other type fails the instanceof check below and is
        // never dispatched from here.
        result.add(RefusalResponse.class);
        return result;
    }

    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
        super.onRetrievalTaskFinishWitchSuccess(caller, result);
        // Only return code "0" reaches the listener here; the base class dispatched the errors.
        if (result.get() instanceof RefusalResponse && "0".equals(((RefusalResponse) result.get()).getResponse().getReturnCode())) {
            dispatchOnServiceFinishWithSuccess(result.get());
        }
    }
}
