/*
 * Sends TestAuthenticationRequestEntity to the base OOB path plus "/testAuthenticationAction" and
 * interprets the reply. The body is deserialized as TestAuthenticationResponse. After the base
 * success handler runs, the response's return code decides what, if anything, reaches the
 * listener.
 */
package mobi.ixrito.mobile.lappli.services.oob.sea.enrolement.testAuthentificationAction;

import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.oob.generic.ErrOobGeneric;
import mobi.ixrito.mobile.lappli.services.oob.sea._components.AbstractOOBService;

public class TestAuthenticationService extends AbstractOOBService {

    public TestAuthenticationService(ServiceListener listener, TestAuthenticationRequestEntity request) {
        super(listener, request);
    }

    @Override
    public String getPathUrl() {
        return super.getPathUrl() + "/testAuthenticationAction";
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        // Single-element list naming TestAuthenticationResponse, the class the reply body is read
        // into.
        ArrayList<Class<?>> result = new ArrayList<>();
        result.add(TestAuthenticationResponse.class);
        return result;
    }

    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
        super.onRetrievalTaskFinishWitchSuccess(caller, result);
        if (result.get() instanceof TestAuthenticationResponse) {
            // no information in response
            if (((TestAuthenticationResponse) result.get()).getResponse().getReturnCode().equals("0")) {
                this.dispatchOnServiceFinishWithSuccess(result.get());
            } else if (((TestAuthenticationResponse) result.get()).getResponse().getReturnCode().equals(TestAuthenticationResponse.RETURN_CODE_SEA_P_TAU_01)) {
                this.dispatchOnServiceFinishWithSuccess(new ErrOobGeneric(TestAuthenticationResponse.RETURN_CODE_SEA_P_TAU_01));
            }
        }
    }
}
