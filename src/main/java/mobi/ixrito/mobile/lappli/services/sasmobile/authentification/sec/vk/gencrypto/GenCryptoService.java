/*
 * Issues a GET to /sec/vk/gen_crypto.json with no parameters of its own and reads a
 * GenCryptoResponse. When the status is "nok", the reason picks ErrSasSGErrTech for "err_tech" or
 * ErrSasSGGeneric otherwise. That error is passed to proceedBackgroundJobAndUI and then dispatched
 * through the success callback. Any other status dispatches the response itself, so listeners must
 * check the type of what they receive.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.authentification.sec.vk.gencrypto;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGErrTech;
import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGGeneric;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.sec._component.AbstractSecService;

/**
 * Crypto service
 *
 */
public class GenCryptoService extends AbstractSecService {

    public GenCryptoService(ServiceListener listener) {
        super(listener);
    }

    @Override
    public AbstractService.HTTP_METHOD getConnexionMethod() {
        return AbstractService.HTTP_METHOD.GET;
    }


    @Override
    public String getPathUrl() {
        return "/sec/vk/gen_crypto.json";
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        ArrayList<Class<?>> result = new ArrayList<>();
        result.add(GenCryptoResponse.class);

        return result;
    }

    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result){
        // After the base call, only a GenCryptoResponse result is handled; other result types
        // produce no dispatch from here.
        super.onRetrievalTaskFinishWitchSuccess(caller, result);
        if (result.get() instanceof GenCryptoResponse) {

            GenCryptoResponse response = ((GenCryptoResponse) result.get());
            // Test the flag "statut" and raison if any
            if(response.getCommun().getStatut().equals("nok")){
                AbstractSGError error = null;

                // Only "err_tech" has a dedicated mapping; any other reason
                // falls back to the generic error.
                if(response.getCommun().getRaison().equals("err_tech")) {
                    error = new ErrSasSGErrTech();
                } else {
                    error = new ErrSasSGGeneric();
                }

                // global error
                if (error != null) {
                    proceedBackgroundJobAndUI(error);
                }
                dispatchOnServiceFinishWithSuccess(error);
            } else {
                // ok
                dispatchOnServiceFinishWithSuccess(result.get());
            }
        }
    }
}
