/*
 * Calls the getTerminalNameAction endpoint, whose path is appended to the base OOB path, and
 * parses replies as GetTerminalNameResponse. On each success callback the base handler runs first,
 * then the listener is told of success only when the reply has return code "0".
 */
package mobi.ixrito.mobile.lappli.services.oob.sea.others.getTerminalNameAction;

import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.services.oob.sea._components.AbstractOOBService;

public class GetTerminalService extends AbstractOOBService {

    public GetTerminalService(ServiceListener listener, GetTerminalNameRequestEntity request) {
        super(listener, request);
    }

    @Override
    public String getPathUrl() {
        return super.getPathUrl()+"/getTerminalNameAction";
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        ArrayList<Class<?>> result = new ArrayList<>();
        result.add(GetTerminalNameResponse.class);
        return result;
    }


    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
        super.onRetrievalTaskFinishWitchSuccess(caller, result);

        if (result.get() instanceof GetTerminalNameResponse) {
            // Any other return code, or a reply of another type, leads to no dispatch from this
            // override.
            if (((GetTerminalNameResponse) result.get()).getResponse().getReturnCode().equals("0")) {
                dispatchOnServiceFinishWithSuccess(result.get());
            }
        }
    }
}
