/*
 * Sends the authenticationAction request and maps each AuthenticationResponse to a single listener
 * call on the success channel. Code "0" passes the reply itself, SEA_P_AUT_02 passes an
 * ErrOobRevokedToken, and any other code passes an ErrOobGeneric holding that code. Exceptions
 * from the request go to the listener's exception channel.
 */
package mobi.ixrito.mobile.lappli.services.oob.sea.transaction.authenticationAction;

import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.oob.generic.ErrOobGeneric;
import mobi.ixrito.mobile.lappli.error.oob.generic.ErrOobRevokedToken;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.services.oob.sea._components.AbstractOOBSeaRequestEntity;
import mobi.ixrito.mobile.lappli.services.oob.sea._components.AbstractOOBService;

public class AuthenticationService extends AbstractOOBService {

    public AuthenticationService(ServiceListener listener, AbstractOOBSeaRequestEntity request) {
        super(listener, request);
    }

    @Override
    public String getPathUrl() {
        return super.getPathUrl()+"/authenticationAction";
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        ArrayList<Class<?>> result = new ArrayList<>();
        result.add(AuthenticationResponse.class);
        return result;
    }


    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
        // Runs before the mapping below, so the base class sees every reply first.
        super.onRetrievalTaskFinishWitchSuccess(caller, result);

        if(result.get() instanceof AuthenticationResponse) {
            if (((AuthenticationResponse) result.get()).getResponse().getReturnCode().equals("0")) {
                dispatchOnServiceFinishWithSuccess(result.get());
            } else {
                if (((AuthenticationResponse) result.get()).getResponse().getReturnCode().equals(
                        AuthenticationResponse.RETURN_CODE_SEA_P_AUT_02)
                        ) {

                    // Errors travel through the success dispatch, so listeners must check the type
                    // of the object they receive.
                    dispatchOnServiceFinishWithSuccess(new ErrOobRevokedToken());
                } else {
                    // For example, a reply with code SEA_P_AUT_01 ends up here as
                    // ErrOobGeneric("SEA_P_AUT_01").
                    dispatchOnServiceFinishWithSuccess(new ErrOobGeneric(
                            ((AuthenticationResponse) result.get()).getResponse().getReturnCode()
                    ));
                }
            }
        }
    }


    @Override
    public void onRetrievalTaskFinishWithException(Holder<Object> caller, Exception e) {
        LogHelper.logVerbose("Overriding onRetrievalTaskFinishWithException for this service to handle response on UI");
        // The base handler is not called, so this dispatch is the only handling the exception
        // gets.
        dispatchOnServiceFinishWithException(e);
    }
}
