/*
 * Posts the device, the security pass transaction and its context to the PEPS change-PIN
 * validation path. It passes the typed answer to the listener only when its statut is "ok". Unlike
 * the activation call, it sends no login.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.payment.hceReactivation.validateChangePin;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.services.sasmobile.payment._component.AbstractPepsService;

/**
 * The call of the HCE reactivation once the security pass has validated it: the new token (JWT) and the wallet's login. A "nok" statut reaches the listener as a null result.
 */
public class ValidateChangePinService extends AbstractPepsService {

    /**
     * The three values become request parameters when the service is built, so they must be known
     * before it is created.
     */
    public ValidateChangePinService(final ServiceListener listener, final String deviceId, final String transactionId, final String context) {
        super(listener);
        addParameter("idDevice", deviceId);
        addParameter("idTransactionSea", transactionId);
        addParameter("context", context);
    }

    @Override
    public String getPathUrl() {
        return "/abm/peps/v2/peps_validateChangePin.json";
    }

    @Override
    public AbstractService.HTTP_METHOD getConnexionMethod() {
        return AbstractService.HTTP_METHOD.POST;
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        // The parent's list is extended rather than replaced, so whatever classes the parent
        // returns stay in it alongside this one.
        ArrayList<Class<?>> list = super.getResponseBodyClass();
        list.add(ValidateChangePinResponse.class);
        return list;
    }

    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
        super.onRetrievalTaskFinishWitchSuccess(caller, result);
        Object response = result.get();
        // Any statut but "ok" (a null one included) reaches the listener as null; another result
        // type dispatches nothing here.
        if (response instanceof ValidateChangePinResponse) {
            dispatchOnServiceFinishWithSuccess("ok".equals(((ValidateChangePinResponse) response).getCommun().getStatut()) ? response : null);
        }
    }
}
