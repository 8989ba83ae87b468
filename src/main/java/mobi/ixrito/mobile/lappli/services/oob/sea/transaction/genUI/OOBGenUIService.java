/*
 * Fetches binary content with a GET to the path in the env_sas_oob_gen_ui resource, using
 * OOBServiceConfigurationVK as its configuration. The constructor records three request
 * parameters: the keyboard mode as a numeric code, the given cryptogramme, and a fixed vk_visuel
 * value. The body is expected as a raw ByteArrayEntity, which is forwarded unchanged through the
 * success dispatch after the base handler has run.
 */
package mobi.ixrito.mobile.lappli.services.oob.sea.transaction.genUI;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.AbstractServiceConfiguration;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.services.oob._components.OOBServiceConfigurationVK;
import mobi.ixrito.mobile.lappli.services.oob.sea._components.AbstractOOBService;

import org.apache.http.entity.ByteArrayEntity;

public class OOBGenUIService extends AbstractOOBService {
    public enum MODE_CLAVIER {NOMINAL, NON_VOYANT}

    public OOBGenUIService(ServiceListener listener, MODE_CLAVIER modeClavier, String cryptogramme) {
        super(listener);
        // NOMINAL maps to 0 and NON_VOYANT to 2. A null mode matches neither branch, so no
        // modeClavier parameter is sent.
        if (modeClavier == MODE_CLAVIER.NOMINAL) {
            addParameter("modeClavier", Integer.toString(0)); // 0 = nominal mode
        } else if (modeClavier == MODE_CLAVIER.NON_VOYANT) {
            addParameter("modeClavier", Integer.toString(2));
        }
        addParameter("cryptogramme", cryptogramme);
        addParameter("vk_visuel", "mobv3");
    }

    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
        super.onRetrievalTaskFinishWitchSuccess(caller, result);
        // Any other result type is not dispatched here and is left to the base class.
        if (result.get() instanceof ByteArrayEntity) {
            dispatchOnServiceFinishWithSuccess(result.get());
        }
    }

    @Override
    public AbstractService.HTTP_METHOD getConnexionMethod() {
        return AbstractService.HTTP_METHOD.GET;
    }

    @Override
    public String getPathUrl() {
        return SGContext.getContext().getString(R.string.env_sas_oob_gen_ui);
    }

    @Override
    protected Class<? extends AbstractServiceConfiguration> getConfigurationClass() {
        return OOBServiceConfigurationVK.class;
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        final ArrayList<Class<?>> result = new ArrayList<>();
        result.add(ByteArrayEntity.class);
        return result;
    }
}
