package mobi.ixrito.mobile.lappli.services.sasmobile.payment.hceReactivation.preChangePin;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.services.sasmobile.payment._component.AbstractPepsService;

/**
 * The call of the first step of an HCE reactivation: the context that the security pass transaction is opened on. A "nok" statut reaches the listener as a null result.
 */
public class PreChangePinService extends AbstractPepsService {

    public PreChangePinService(final ServiceListener listener) {
        super(listener);
    }

    @Override
    public String getPathUrl() {
        return "/abm/peps/v2/peps_preChangePin.json";
    }

    @Override
    public AbstractService.HTTP_METHOD getConnexionMethod() {
        return AbstractService.HTTP_METHOD.POST;
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        ArrayList<Class<?>> list = super.getResponseBodyClass();
        list.add(PreChangePinResponse.class);
        return list;
    }

    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
        super.onRetrievalTaskFinishWitchSuccess(caller, result);
        Object response = result.get();
        if (response instanceof PreChangePinResponse) {
            dispatchOnServiceFinishWithSuccess("ok".equals(((PreChangePinResponse) response).getCommun().getStatut()) ? response : null);
        }
    }
}
