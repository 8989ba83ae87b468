package mobi.ixrito.mobile.lappli.services.sasmobile._components;

import bfi.lib.rest.network.NetworkTask;
import bfi.lib.rest.network.NoNetworkConnectionAvailable;
import bfi.lib.rest.network.ParsingResponseException;
import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.AbstractServiceConfiguration;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.net.SocketTimeoutException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import mobi.ixrito.mobile.lappli.error._components.AbstractError;
import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractISError;
import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGErrTech;
import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGGeneric;
import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGNoNetworkConnection;
import mobi.ixrito.mobile.lappli.helpers.CacheHelper;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.message.eventbus.statistics.EventBusStatistics;
import mobi.ixrito.mobile.lappli.message.eventbus.statistics.MessageStatistic;
import mobi.ixrito.mobile.lappli.persistence.cache.services.CacheServiceWrapper;
import mobi.ixrito.mobile.lappli.services.sasmobile._components.retievaltasks.CacheTask;
import mobi.ixrito.mobile.lappli.services.sasmobile.encryption.EncryptedResponse;

import org.apache.http.NameValuePair;
import org.apache.http.entity.ByteArrayEntity;

/**
 * Base of every call to the SAS mobile server: its configuration, the response cache, and the
 * turning of failures into SG errors before the listeners hear of them.
 * <p>
 * A commit first looks the call up in the service cache (by {@link #getCacheKey()}); a fresh
 * entry is handed on as the answer, else the request goes to the network. An "ok" answer whose
 * caract block gives a validity (delai_val minutes) is kept in the cache.
 */
public abstract class AbstractSasMobService extends AbstractService {

    /**
     * When false, the errors of this call are not shown: only their background job runs, and
     * the listener, which still receives them, presents them.
     */
    private boolean mUiErrorsManagedByService = true;

    public AbstractSasMobService(ServiceListener listener) {
        super(listener);
    }

    @Override
    protected Class<? extends AbstractServiceConfiguration> getConfigurationClass() {
        return SasMobServiceConfiguration.class;
    }

    /**
     * @return the class of the {@link AbstractISError} to raise when the server reports a service
     * disruption, null to leave that answer to the subclass.
     */
    public abstract Class<? extends AbstractISError> getServiceDisruptionClass();

    /**
     * The cache is read off the main thread; the network request follows only on a miss.
     */
    @Override
    public void commit() {
        setStatus(BfiRestServiceStatus.COMMITTED);
        new CacheTask(this, this, false).execute();
    }

    /**
     * The call's parameters by name; a repeated name keeps its last value.
     */
    public Map<String, String> getParametersAsMap() {
        Map<String, String> parameters = new LinkedHashMap<>();
        for (NameValuePair parameter : getParameters())
            parameters.put(parameter.getName(), parameter.getValue());
        return parameters;
    }

    /**
     * The MD5, in hexadecimal, of the server, path, method, port and parameters of the call.
     */
    public String getCacheKey() {
        String key = mConfiguration.getBaseUrl() + getPathUrl() + getConnexionMethod().name()
                + mConfiguration.getConnexionPort() + getParametersAsMap();
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8")))
                hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setUiErrorsManagedByService(boolean uiErrorsManagedByService) {
        mUiErrorsManagedByService = uiErrorsManagedByService;
    }

    /**
     * Runs the error's background job (its deletions), then its UI part (posted on the error
     * bus) unless the UI errors are left to the listener. A null error does nothing.
     */
    public void proceedBackgroundJobAndUI(AbstractError error) {
        if (error != null) {
            error.doBackGroundJob();
            if (mUiErrorsManagedByService)
                error.doUI();
        }
    }

    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
        super.onRetrievalTaskFinishWitchSuccess(caller, result);

        if (caller.get() instanceof CacheTask) {
            if (result.get() == null && getStatus() != BfiRestServiceStatus.CANCELED)
                super.commit();
            return;
        }
        if (result.get() instanceof SasMobServiceResponse && !(result.get() instanceof EncryptedResponse)) {
            SasMobServiceResponse response = (SasMobServiceResponse) result.get();
            if (response.getCaract() != null && response.getCaract().getDelaiVal() > 0 && !response.needAuthent()
                    && response.getCommun() != null && SasMobServiceResponse.STATUS_OK.equals(response.getCommun().getStatut())) {
                LogHelper.logInfo("Put in cache the answer of " + getClass().getSimpleName());
                CacheHelper.getCacheManagerForService().put(getClass(), getCacheKey(),
                        new CacheServiceWrapper(response, new Date(), getParametersAsMap()));
            }
        }
    }

    /**
     * No network shows its error and a body that no class parses shows a technical error; any
     * other failure only runs the generic error's background job. The listeners then get the
     * exception.
     */
    @Override
    public void onRetrievalTaskFinishWithException(Holder<Object> caller, Exception exception) {
        if (exception instanceof NoNetworkConnectionAvailable) {
            proceedBackgroundJobAndUI(new ErrSasSGNoNetworkConnection());
        } else if (exception instanceof ParsingResponseException) {
            proceedBackgroundJobAndUI(new ErrSasSGErrTech());
            LogHelper.logError(getClass().getSimpleName(), "Unable to parse response");
        } else {
            if (exception instanceof SocketTimeoutException || exception instanceof TimeoutException) {
                EventBusStatistics.getInstance().post(new MessageStatistic(StatisticHelper.createTimeoutErrorTag(getPathUrl())));
            }
            new ErrSasSGGeneric().doBackGroundJob();
        }
        dispatchOnServiceFinishWithException(exception);
    }

    @Override
    public void onRetrievalTaskDownloadingBody(NetworkTask task, long contentLength, int bodyDownloadedLength) {
    }

    @Override
    public void onRetrievalTaskFinishDownloadingBody(NetworkTask task, Holder<ByteArrayEntity> result) {
    }
}
