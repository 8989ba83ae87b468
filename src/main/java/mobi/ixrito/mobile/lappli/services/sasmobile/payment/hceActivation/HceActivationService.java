/*
 * Sends the four identifiers of an HCE activation as a POST to the PEPS activation path, and hands
 * the listener the typed answer when its statut is "ok". Its response class is added to the ones
 * the parent reads, and the result check runs after the parent's own handling.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.payment.hceActivation;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.services.sasmobile.payment._component.AbstractPepsService;

/**
 * The call of the HCE activation: the token (JWT) that the partner's contactless payment app is given for the wallet. A "nok" statut reaches the listener as a null result.
 */
public class HceActivationService extends AbstractPepsService {

    /**
     * The parameters are added here, before any commit, so each instance carries one activation
     * request.
     */
    public HceActivationService(final ServiceListener listener, final String clientId, final String deviceId, final String transactionId, final String context) {
        super(listener);
        addParameter("login", clientId);
        addParameter("idDevice", deviceId);
        addParameter("idTransactionSea", transactionId);
        addParameter("context", context);
    }

    @Override
    public String getPathUrl() {
        return "/abm/peps/v2/peps_activationHce.json";
    }

    @Override
    public AbstractService.HTTP_METHOD getConnexionMethod() {
        return AbstractService.HTTP_METHOD.POST;
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        ArrayList<Class<?>> list = super.getResponseBodyClass();
        list.add(HceActivationResponse.class);
        return list;
    }

    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
        super.onRetrievalTaskFinishWitchSuccess(caller, result);
        Object response = result.get();
        if (response instanceof HceActivationResponse) {
            // "ok".equals also covers a null statut, so any other statut (null included) gives the
            // listener null; a result of another type dispatches nothing here.
            dispatchOnServiceFinishWithSuccess("ok".equals(((HceActivationResponse) response).getCommun().getStatut()) ? response : null);
        }
    }
}
