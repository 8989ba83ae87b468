/*
 * Issues a GET to the path stored in the env_sas_oob_gen_crypto string resource, using
 * OOBServiceConfigurationVK as its configuration, and parses the body as GenCryptoServiceResponse.
 * After the base handler runs, a status of exactly "ok" forwards the whole response. Any other
 * status forwards an ErrOobGeneric with no code. Both outcomes go through the success dispatch, so
 * callers distinguish them by type.
 */
package mobi.ixrito.mobile.lappli.services.oob.sea.transaction.genCrypto;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.AbstractServiceConfiguration;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.error.oob.generic.ErrOobGeneric;
import mobi.ixrito.mobile.lappli.services.oob._components.OOBServiceConfigurationVK;
import mobi.ixrito.mobile.lappli.services.oob.sea._components.AbstractOOBService;

public class OOBGenCryptoService extends AbstractOOBService {
    public OOBGenCryptoService(ServiceListener listener) {
        super(listener);
    }

    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
        super.onRetrievalTaskFinishWitchSuccess(caller, result);
        if (result.get() instanceof GenCryptoServiceResponse) {
            // The comparison is case-sensitive: only lowercase "ok" counts as success, so for
            // example "OK" takes the generic-error branch.
            if (((GenCryptoServiceResponse) result.get()).getCommun().getStatut().equals("ok")) {
                dispatchOnServiceFinishWithSuccess(result.get());
            } else {
                dispatchOnServiceFinishWithSuccess(new ErrOobGeneric(""));
            }
        }
    }

    @Override
    public AbstractService.HTTP_METHOD getConnexionMethod() {
        return AbstractService.HTTP_METHOD.GET;
    }

    @Override
    protected Class<? extends AbstractServiceConfiguration> getConfigurationClass() {
        return OOBServiceConfigurationVK.class;
    }

    @Override
    public String getPathUrl() {
        // Resolved from app resources on every call, so SGContext must already hold a context.
        return SGContext.getContext().getString(R.string.env_sas_oob_gen_crypto);
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        final ArrayList<Class<?>> result = new ArrayList<>();
        result.add(GenCryptoServiceResponse.class);
        return result;
    }
}
