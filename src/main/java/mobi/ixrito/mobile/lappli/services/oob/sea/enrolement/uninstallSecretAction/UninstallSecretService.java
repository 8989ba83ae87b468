/*
 * Posts UninstallSecretRequest to the base OOB path plus "/uninstallSecretsAction" and reads the
 * reply as UninstallSecretResponse. After the base handler runs, the response reaches the listener
 * only when its return code is "0".
 */
package mobi.ixrito.mobile.lappli.services.oob.sea.enrolement.uninstallSecretAction;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.services.oob.sea._components.AbstractOOBService;

public class UninstallSecretService extends AbstractOOBService {

    public UninstallSecretService(ServiceListener listener, UninstallSecretRequest request) {
        super(listener, request);
    }

    /**
     * The other services shown keep the base class's HTTP method; this call alone is forced to
     * POST.
     */
    @Override
    public AbstractService.HTTP_METHOD getConnexionMethod() {
        return AbstractService.HTTP_METHOD.POST;
    }

    @Override
    public String getPathUrl() {
        return super.getPathUrl() + "/uninstallSecretsAction";
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        ArrayList<Class<?>> list = new ArrayList<>();
        list.add(UninstallSecretResponse.class);
        return list;
    }

    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
        super.onRetrievalTaskFinishWitchSuccess(caller, result);
        if (result.get() instanceof UninstallSecretResponse) {
            // Any non-zero code dispatches nothing from here; getReturnCode() must not be null,
            // since equals is called on it.
            if (((UninstallSecretResponse) result.get()).getResponse().getReturnCode().equals("0")) {
                this.dispatchOnServiceFinishWithSuccess(result.get());
            }
        }
    }
}
