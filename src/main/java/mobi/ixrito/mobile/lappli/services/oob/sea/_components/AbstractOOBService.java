/*
 * Base for the OOB device REST calls. Every request is a POST to one fixed path. It carries the
 * subclass's request entity as root-wrapped JSON, Base64-encoded into a single b64_json parameter,
 * plus locale and user-agent headers and a Version-Appli cookie holding the same user agent. After
 * a successful retrieval the parent handling runs first; then a response whose return code is not
 * "0" is turned into an error object. That error is shown, run in the background, or both,
 * depending on the concrete service, and is dispatched to the listener. Transport exceptions
 * always show a generic error before the exception itself is dispatched.
 */
package mobi.ixrito.mobile.lappli.services.oob.sea._components;

import android.util.Base64;

import bfi.lib.rest.network.NetworkTask;
import bfi.lib.rest.network.NoNetworkConnectionAvailable;
import bfi.lib.rest.network.SimpleCookie;
import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.AbstractServiceConfiguration;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.util.Locale;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.error.oob._components.AbstractOOBError;
import mobi.ixrito.mobile.lappli.error.oob.generic.ErrOOBBlockedToken;
import mobi.ixrito.mobile.lappli.error.oob.generic.ErrOobErrTech;
import mobi.ixrito.mobile.lappli.error.oob.generic.ErrOobErrTimeout;
import mobi.ixrito.mobile.lappli.error.oob.generic.ErrOobErrUpdate;
import mobi.ixrito.mobile.lappli.error.oob.generic.ErrOobGeneric;
import mobi.ixrito.mobile.lappli.error.oob.generic.ErrOobRevokedToken;
import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGGeneric;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.helpers.TerminalHelper;
import mobi.ixrito.mobile.lappli.services.oob._components.OOBServiceConfiguration;
import mobi.ixrito.mobile.lappli.services.oob.sea.transaction.authenticationAction.AuthenticationService;
import mobi.ixrito.mobile.lappli.services.oob.sea.transaction.finalizeAuthenticationAction.FinalizeAuthenticationService;
import mobi.ixrito.mobile.lappli.services.oob.sea.transaction.getContextListAction.GetContextListService;
import mobi.ixrito.mobile.lappli.services.oob.sea.transaction.interceptAction.InterceptActionService;
import mobi.ixrito.mobile.lappli.services.oob.sea.transaction.refusalAction.RefusalService;

import org.apache.http.client.CookieStore;
import org.apache.http.entity.ByteArrayEntity;

public abstract class AbstractOOBService extends AbstractService {

    /**
     * Charset used to turn the JSON text into bytes before Base64 encoding.
     */
    public static final String CHARSET_NAME = "UTF-8";

    /**
     * JSON mapper used to serialize request entities, wrapping them in their root name
     */
    private static ObjectMapper sMapper = new ObjectMapper();

    static {
        // With WRAP_ROOT_VALUE, Jackson nests the serialized object under its root name, so an
        // entity goes out as {"RootName":{...}} rather than as bare fields. The mapper is static,
        // so this setting applies to every request of every subclass.
        sMapper.configure(SerializationFeature.WRAP_ROOT_VALUE, true);
    }

    /**
     * Builds the common headers through the other constructor, then serializes the request entity.
     * If serialization or encoding throws, the error is logged and the service is left without a
     * b64_json parameter.
     */
    public AbstractOOBService(final ServiceListener listener, AbstractOOBSeaRequestEntity request) {

        this(listener);

        //Add json v2 entity
        try {
            final String jsonToEncode = sMapper.writeValueAsString(request);
            LogHelper.logInfo("b64_json (before b64) : " + jsonToEncode);
            // NO_WRAP keeps the Base64 output on one line, with no newline characters inside the
            // parameter value.
            final String jsonEncoded = Base64.encodeToString(jsonToEncode.getBytes(CHARSET_NAME), Base64.NO_WRAP);

            this.addParameter("b64_json", jsonEncoded);

        } catch (Exception e) {
            LogHelper.logError("initRequest", "Exception found AbstractOOBSeaService");
            e.printStackTrace();
        }
    }

    /**
     * The formatted user agent is used twice: as the Version-Appli cookie added to the
     * configuration's cookie store and as the user-agent header.
     */
    public AbstractOOBService(final ServiceListener listener) {

        super(listener);

        //Add headers message to requests
        final String userAgent = TerminalHelper.getFormattedUserAgent();

        CookieStore cookieStore = mConfiguration.getCookieStore();
        SimpleCookie version = new SimpleCookie("Version-Appli", userAgent);
        cookieStore.addCookie(version);
        
        // Locale.toString gives forms such as en_US, with an underscore rather than the hyphen of
        // a language tag.
        addHeader("accept-language", Locale.getDefault().toString());
        addHeader("user-agent", userAgent);
    }

    @Override
    public String getPathUrl() {
        // Every subclass posts to this one path unless it overrides the method.
        return "/eipengine/rest/oobDevice";
    }

    @Override
    protected Class<? extends AbstractServiceConfiguration> getConfigurationClass() {
        // Configuration type the parent service uses for these calls.
        return OOBServiceConfiguration.class;
    }

    @Override
    public HTTP_METHOD getConnexionMethod() {

        return HTTP_METHOD.POST;
    }

    @Override
    public void onRetrievalTaskFinishWitchSuccess(final Holder<Object> pHolderCaller, final Holder<Object> pHolderResult) {

        super.onRetrievalTaskFinishWitchSuccess(pHolderCaller, pHolderResult);

        // Results of any other type get only the parent handling. A return code of "0" also stops
        // here, so a normal response is left to what the parent already did.
        if (pHolderResult.get() instanceof OOBSeaResponse) {

            String returnCode = ((OOBSeaResponse) pHolderResult.get()).getResponse().getReturnCode();

            if (! OOBSeaResponse.RETURN_CODE_OK_0.equals(returnCode)) {

                // Codes not listed below, such as "81", leave error null, so nothing further is
                // dispatched.
                AbstractOOBError error = null;

                if (returnCode.equals(OOBSeaResponse.RETURN_CODE_EXPIRED_PIN_92)) {
                    error = new ErrOobGeneric(OOBSeaResponse.RETURN_CODE_EXPIRED_PIN_92);

                } else if (returnCode.equals(OOBSeaResponse.RETURN_CODE_UNAVAILABLE_TRANSACTION_93)) {
                    error = new ErrOobGeneric(OOBSeaResponse.RETURN_CODE_UNAVAILABLE_TRANSACTION_93);

                } else if (returnCode.equals(OOBSeaResponse.RETURN_CODE_UPDATE_REQUIRED_94)) {
                    error = new ErrOobErrUpdate();

                } else if (returnCode.equals(OOBSeaResponse.RETURN_CODE_SERVER_MAINTENANCE_95)) {
                    error = new ErrOobErrTech(OOBSeaResponse.RETURN_CODE_SERVER_MAINTENANCE_95);

                } else if (returnCode.equals(OOBSeaResponse.RETURN_CODE_BLOCKED_TOKEN_96)) {
                    error = new ErrOOBBlockedToken();

                } else if (returnCode.equals(OOBSeaResponse.RETURN_CODE_TIME_OUT_97)) {

                    // Timeout errors are built with false for the authentication and intercept
                    // services and with true for every other service.
                    if (this instanceof AuthenticationService
                            || this instanceof InterceptActionService) {
                        error = new ErrOobErrTimeout(false);
                    } else {
                        error = new ErrOobErrTimeout(true);
                    }

                } else if (returnCode.equals(OOBSeaResponse.RETURN_CODE_REVOKED_TOKEN_98)) {
                    error = new ErrOobRevokedToken();

                } else if (returnCode.equals(OOBSeaResponse.RETURN_CODE_TECHNICAL_ERROR_99)) {
                    error = new ErrOobErrTech(OOBSeaResponse.RETURN_CODE_TECHNICAL_ERROR_99);

                }

                if(error!=null) {

                    // These five services only run the error's background job and leave the UI to
                    // their controller; every other service shows the UI itself.
                    if (this instanceof InterceptActionService
                            || this instanceof GetContextListService
                            || this instanceof AuthenticationService
                            || this instanceof FinalizeAuthenticationService
                            || this instanceof RefusalService) {

                        /** Those services leave the error UI to the controller.
                         * If the controller can't manage the error, he can trigger it.
                         */
                        error.doBackGroundJob();
                        LogHelper.logVerbose("Service " + this.getClass().getSimpleName() + "does not trigger error " + error.getClass().getSimpleName() + " UI. Should be managed by controller.");

                    } else {
                        /**
                         * Other services show the error UI themselves
                         */

                        if (error instanceof ErrOobRevokedToken) {

                            // A revoked token gets only its UI; its background job is not run
                            // here.
                            error.doUI();

                        } else {
                            error.doUI();
                            error.doBackGroundJob();
                        }
                    }

                    LogHelper.logVerbose("dispatch " + error.getClass().getSimpleName());

                    // The error object is handed to the listener through the success path, so the
                    // result a listener receives may be an AbstractOOBError rather than a
                    // response.
                    dispatchOnServiceFinishWithSuccess(error);
                }
            }
        }
    }

    @Override
    public void onRetrievalTaskDownloadingBody(final NetworkTask caller, final long headerContentLength, final int bytesDownloaded) {
        //NOOP
    }

    /**
     * Every transport failure shows a generic error and runs its background job; only a missing
     * connection gets the specific network message. The original exception is then dispatched
     * unchanged.
     */
    @Override
    public void onRetrievalTaskFinishWithException(final Holder<Object> pHolderCaller, final Exception pException) {
        AbstractSGError error;

        if (pException instanceof NoNetworkConnectionAvailable) {
            error = new ErrSasSGGeneric(SGContext.getContext().getString(R.string.network_connection_unavailable));
        } else {
            error = new ErrSasSGGeneric();
        }

        error.doUI();
        error.doBackGroundJob();

        dispatchOnServiceFinishWithException(pException);
    }

    @Override
    public void onRetrievalTaskFinishDownloadingBody(final NetworkTask caller, final Holder<ByteArrayEntity> result) {
        // NOOP
    }
}
