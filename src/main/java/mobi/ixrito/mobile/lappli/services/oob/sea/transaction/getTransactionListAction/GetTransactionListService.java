/*
 * Sends the request entity to the base path plus this action and has the base class parse the body
 * as GetTransactionListResponse. When a retrieval succeeds, the base class handles the result
 * first, and then the answer is checked before the listener is told.
 */
package mobi.ixrito.mobile.lappli.services.oob.sea.transaction.getTransactionListAction;

import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.services.oob.sea._components.AbstractOOBSeaRequestEntity;
import mobi.ixrito.mobile.lappli.services.oob.sea._components.AbstractOOBService;

/**
 * Lists the operations waiting for the user's validation (getTransactionListAction).
 */
public class GetTransactionListService extends AbstractOOBService {

    public GetTransactionListService(ServiceListener listener, AbstractOOBSeaRequestEntity request) {
        super(listener, request);
    }

    @Override
    public String getPathUrl() {
        // The action name is appended after the base class's path.
        return super.getPathUrl() + "/getTransactionListAction";
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        ArrayList<Class<?>> result = new ArrayList<>();
        // A single response class, so every body is parsed as this answer type.
        result.add(GetTransactionListResponse.class);
        return result;
    }

    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
        // Runs before the return-code check, so the base class sees every answer first.
        super.onRetrievalTaskFinishWitchSuccess(caller, result);
        // Only return code "0" reaches the listener here; the base class dispatched the errors.
        if (result.get() instanceof GetTransactionListResponse && "0".equals(((GetTransactionListResponse) result.get()).getResponse().getReturnCode())) {
            dispatchOnServiceFinishWithSuccess(result.get());
        }
    }
}
