/*
 * Calls the setTerminalNameAction endpoint, whose path is appended to the base OOB path, and
 * parses replies as SetTerminalNameResponse. On each success callback the base handler runs first,
 * then the listener is told of success only when the reply has return code "0".
 */
package mobi.ixrito.mobile.lappli.services.oob.sea.others.setTerminalNameAction;

import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.services.oob.sea._components.AbstractOOBService;

public class SetTerminalService extends AbstractOOBService {

    public SetTerminalService(ServiceListener listener, SetTerminalNameRequestEntity request) {
        super(listener, request);
    }

    @Override
    public String getPathUrl() {
        return super.getPathUrl()+"/setTerminalNameAction";
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        ArrayList<Class<?>> result = new ArrayList<>();
        result.add(SetTerminalNameResponse.class);
        return result;
    }


    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result)
    {
        super.onRetrievalTaskFinishWitchSuccess(caller, result);

        if (result.get() instanceof SetTerminalNameResponse) {
            // Non-zero codes and replies of other types produce no dispatch from this override.
            if (((SetTerminalNameResponse) result.get()).getResponse().getReturnCode().equals("0"))
            {
                dispatchOnServiceFinishWithSuccess(result.get());
            }
        }
    }
}
