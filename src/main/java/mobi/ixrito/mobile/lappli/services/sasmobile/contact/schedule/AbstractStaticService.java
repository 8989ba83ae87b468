/*
 * Base for REST services that fetch static JSON through the shared library, binding each subclass
 * to StaticServiceConfiguration and to one lazily built Jackson mapper. Success callbacks pass to
 * the parent. Every failure is mapped to an app error object, may post a timeout statistic, and is
 * then forwarded to the listener. Responses are parsed by an anonymous parser that reads JSON
 * straight into fields through the shared mapper. Subclasses supply the path, HTTP method,
 * response classes and service-disruption error class.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.contact.schedule;

import android.annotation.TargetApi;
import android.os.Build;

import bfi.lib.rest.network.BfiLibRestException;
import bfi.lib.rest.network.NetworkTask;
import bfi.lib.rest.network.NoNetworkConnectionAvailable;
import bfi.lib.rest.network.ParsingResponseException;
import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.AbstractServiceConfiguration;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;
import bfi.lib.rest.utils.ResponseParserInterface;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractISError;
import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGErrTech;
import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGGeneric;
import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGNoNetworkConnection;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.helpers.StatisticHelper;
import mobi.ixrito.mobile.lappli.message.eventbus.statistics.EventBusStatistics;
import mobi.ixrito.mobile.lappli.message.eventbus.statistics.MessageStatistic;

import org.apache.http.entity.ByteArrayEntity;

public abstract class AbstractStaticService extends AbstractService {

    /**
     * Single mapper shared by every subclass; getObjectMapper creates it on first use and never
     * replaces it.
     */
    private static ObjectMapper sMapper;

    public AbstractStaticService(ServiceListener pListener) {
        super(pListener);
    }

    /**
     * Synchronized so that concurrent first calls build only one mapper; later calls return that
     * same instance.
     */
    public static synchronized ObjectMapper getObjectMapper() {
        if (sMapper == null) {
            sMapper = new ObjectMapper();
            // JSON keys with no matching field are skipped instead of failing the whole parse.
            sMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            // Getters, setters and creators are hidden from Jackson, and then fields of any
            // visibility are exposed, so binding goes through fields only. For example, the
            // private field blocks in ContactScheduleResponse is filled from its JSON key without
            // a setter.
            sMapper.setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE);
            sMapper.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);
        }
        return sMapper;
    }

    @Override
    protected Class<? extends AbstractServiceConfiguration> getConfigurationClass() {
        return StaticServiceConfiguration.class;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void commit() {
        super.commit();
    }

    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> pHolderCaller, Holder<Object> pHolderResult) {
        super.onRetrievalTaskFinishWitchSuccess(pHolderCaller, pHolderResult);
    }

    @Override
    public void onRetrievalTaskFinishWithException(Holder<Object> pHolderCaller, Exception pException) {

        // Branches are checked in order, and only the first two show an error on screen; every
        // other exception, timeouts included, runs just the background job of the generic error.
        if (pException instanceof NoNetworkConnectionAvailable) {
            final AbstractSGError errorActivity = new ErrSasSGNoNetworkConnection();
            errorActivity.doUI();
            errorActivity.doBackGroundJob();
        } else if (pException instanceof ParsingResponseException) {
            final AbstractSGError errorParsing = new ErrSasSGErrTech();
            errorParsing.doUI();
            errorParsing.doBackGroundJob();
            LogHelper.logError(getClass().getSimpleName(), "Unable to parse response");
        } else {
            // creating statistic events for specific situation
            if (pException instanceof SocketTimeoutException || pException instanceof TimeoutException) {
                // A SocketTimeoutException or TimeoutException posts a statistic tagged with this
                // service's path before the generic error is handled.
                EventBusStatistics.getInstance().post(new MessageStatistic(StatisticHelper.createTimeoutErrorTag(this.getPathUrl())));
            }
            final AbstractSGError error = new ErrSasSGGeneric();
            error.doBackGroundJob();
        }

        // Runs after every branch, so the listener learns of each failure whatever error object
        // was built.
        dispatchOnServiceFinishWithException(pException);
    }

    /**
     * Gets the class of the {@link mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractISError} to throw when a service disruption has been
     * detected
     * 
     * @return the class of the {@link mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractISError} to throw when a service disruption has been
     *         detected, null if you don't want to throw an exception in case of service
     *         disruption.
     */
    public abstract Class<? extends AbstractISError> getServiceDisruptionClass();

    @Override
    public void onRetrievalTaskDownloadingBody(NetworkTask aTask, long pCurrentLength, int pPercentProgress) {
    };

    @Override
    public void onRetrievalTaskFinishDownloadingBody(NetworkTask pTask, Holder<ByteArrayEntity> pResult) {
    }

    @Override
    public ResponseParserInterface getResponseParser() {
        return new ResponseParserInterface() {

            @Override
            public <T> T fromString(String jsonData, Class<T> clazz) throws BfiLibRestException {
                try {
                    // Any byte order mark in the text becomes a space, which Jackson reads as
                    // whitespace, so a body that starts with a BOM still parses.
                    return getObjectMapper().readValue(jsonData.replace('\ufeff', ' '), clazz);
                } catch (IOException e) {
                    // Only the message of the IOException is carried into the library exception.
                    throw new BfiLibRestException(e.getMessage());
                }
            }
        };
    }
}
