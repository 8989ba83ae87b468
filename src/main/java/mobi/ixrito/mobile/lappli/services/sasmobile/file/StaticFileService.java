/*
 * Fetches a raw file with a GET on a path given at construction, relying on the
 * auto-authenticating parent to make the call. The response body is read as a ByteArrayEntity,
 * which is passed to listeners unchanged once the parent's success handling has run.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.file;

import bfi.lib.rest.service.AbstractServiceConfiguration;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractISError;
import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceConfiguration;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.auto.AutoAuthentService;

import org.apache.http.entity.ByteArrayEntity;

public class StaticFileService extends AutoAuthentService {
    //region ATTRIBUTES
    private final String mPathUrl;
    //endregion

    //region CONSTRUCTOR
    public StaticFileService(final String pathUrl, final ServiceListener listener) {
        super(listener);

        // Stored unchanged and returned verbatim by getPathUrl, so any query string or encoding
        // must already be in the caller's string.
        mPathUrl = pathUrl;
    }
    //endregion

    //region GETTERS AND SETTERS
    @Override
    protected Class<? extends AbstractServiceConfiguration> getConfigurationClass() {
        return SasMobServiceConfiguration.class;
    }

    @Override
    public Class<? extends AbstractISError> getServiceDisruptionClass() {
        return null;
    }

    @Override
    public HTTP_METHOD getConnexionMethod() {
        return HTTP_METHOD.GET;
    }

    @Override
    public String getPathUrl() {
        return mPathUrl;
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        ArrayList<Class<?>> retour = new ArrayList<Class<?>>();

        // Only one body type is declared, so the response is read as raw bytes rather than mapped
        // to a JSON entity.
        retour.add(ByteArrayEntity.class);

        return retour;
    }
    //endregion

    //region OVERRIDE
    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
        super.onRetrievalTaskFinishWitchSuccess(caller, result);

        // Any other result type gets no dispatch from this override beyond what the parent call
        // above does.
        if (result.get() instanceof ByteArrayEntity) {
            dispatchOnServiceFinishWithSuccess(result.get());
        }
    }
    //endregion

}
