/*
 * Bridges an out-of-band authentication SDK wrapper to React Native JavaScript. Each
 * promise-taking bridge method posts a Runnable to the native modules queue thread, where it
 * pushes the stored headers to the wrapper, turns its JS arguments into a list of key/value
 * requests, calls the matching wrapper method, and resolves the promise with the response
 * converted to a map. Headers live in one static list that setHeaders fills once and
 * applySdkHeaders reads before every SDK call. getConstants exposes the SDK return codes so
 * JavaScript can compare them with the codes in resolved responses.
 */
package com.talratra.oob.sdk;

import com.alremex.bfi.wta.high.Wrapper;
import com.alremex.bfi.wta.protocol.codeError.ReturnCodeSDK;
import com.alremex.bfi.wta.protocol.common.SdkCommonResponse;
import com.alremex.bfi.wta.protocol.common.SdkDataRequest;
import com.alremex.bfi.wta.protocol.common.SdkRequest;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.log.LogHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with React Native under the name TAG; every instance holds its own wrapper reference
 * but shares the static header list and Gson instance.
 */
public class OobSdkModule extends ReactContextBaseJavaModule {

    private static final String TAG = "OobSDK";
    /**
     * Static, so headers set through one module instance are seen by every other instance; it
     * stays empty until setHeaders receives a non-empty array.
     */
    private static final ArrayList<SdkDataRequest> headers = new ArrayList<>();
    private static final GsonBuilder builder = new GsonBuilder();
    /**
     * One Gson built with default settings, reused both for log output and for the map conversion,
     * so the two always show the same field names.
     */
    private static final Gson gson = builder.create();
    private final Wrapper mWrapper;

    public OobSdkModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // The wrapper is fetched once from the application context and reused by every bridge call
        // on this instance.
        mWrapper = Wrapper.getInstance(reactContext.getApplicationContext());
    }

    /**
     * Runs before each SDK call so the wrapper always has the current header list; if setHeaders
     * was never called the empty list is still passed, and any exception is logged and swallowed
     * so the following SDK call still runs.
     */
    private void applySdkHeaders() {
        LogHelper.debug(TAG, "applySdkHeaders");
        try {
            final SdkCommonResponse response = mWrapper.setHeaders(headers);
            LogHelper.debug(TAG, "applySdkHeaders: " + sdkCommonResponseToJSON(response));
        } catch (Exception e) {
            LogHelper.error(TAG, "applySdkHeaders error: " + e.getMessage(), e);
        }
    }

    /**
     * Single exit point shared by every bridge method, so changing how responses reach JavaScript
     * only needs editing here.
     */
    private static void settlePromise(final Promise promise, final SdkCommonResponse response) {
        resolvePromiseWithResponse(promise, response);
    }

    /**
     * Resolves with the response even when it carries an SDK error code; JavaScript must check
     * that code itself, and rejection happens only when the conversion fails.
     */
    private static void resolvePromiseWithResponse(final Promise promise, final SdkCommonResponse response) {

        try {

            final WritableMap map = OobSdkModule.sdkCommonResponseToMap(response);

            promise.resolve(map);

        } catch (final JSONException e) {

            LogHelper.error(TAG, "sdkCommonResponseToMap JSON error: " + e.getMessage(), e);

            // Rejecting here keeps the JavaScript promise from hanging when the response cannot be
            // turned into a map.
            promise.reject(e);

        }

    }

    /**
     * Convert SDKCommonResponse to JSON string
     * @param r SDKCommonResponse
     * @return JSON string representation of the SDKCommonResponse
     */
    private static String sdkCommonResponseToJSON(final SdkCommonResponse r) {
        // Gson serializes fields by their Java names; a null response becomes the text "null",
        // which the JSONObject constructor in sdkCommonResponseToMap rejects with a JSONException.
        return gson.toJson(r);
    }

    /**
     * Convert SDKCommonResponse to WritableMap using json encoding
     *
     * @param r SdkCommonResponse
     * @return WritableMap representation of the SdkCommonResponse
     * @throws JSONException if the json encoding fails
     */
    private static WritableMap sdkCommonResponseToMap(final SdkCommonResponse r) throws JSONException {
        // Round trip of response to Gson JSON text to org.json JSONObject to WritableMap; the map
        // therefore holds only what Gson serialized, keyed by field name.
        return json.JsonConverter.toWritableMap(new JSONObject(sdkCommonResponseToJSON(r)));
    }

    @ReactMethod
    public void accept(final ReadableArray contextIds, final Promise promise) {

        // SDK work runs on the native modules queue thread rather than the caller's thread; the
        // Runnable captures the promise and settles it when the wrapper returns.
        this.getReactApplicationContext().runOnNativeModulesQueueThread(new Runnable() {
            @Override
            public void run() {

                LogHelper.debug(TAG, "accept");

                // Headers are reapplied on every call, in the same order in each method, so a
                // header set later by setHeaders reaches the next call.
                applySdkHeaders();

                final List<SdkRequest<String>> requests = new ArrayList<>();

                // One request per id, all under the key "contextId": ["a","b"] gives two requests
                // contextId=a and contextId=b; an empty array sends an empty list.
                for (int i = 0; i < contextIds.size(); i++) {

                    final SdkRequest<String> request = new SdkDataRequest();
                    request.setKey("contextId");
                    request.setValue(contextIds.getString(i));

                    requests.add(request);

                }

                final SdkCommonResponse response = mWrapper.accept(requests);

                settlePromise(promise, response);

            }
        });

    }

    @ReactMethod
    public void activate(final Promise promise) {

        this.getReactApplicationContext().runOnNativeModulesQueueThread(new Runnable() {
            @Override
            public void run() {

                LogHelper.debug(TAG, "activate");

                applySdkHeaders();

                // Activation is started with an empty request list rather than null.
                final SdkCommonResponse response = mWrapper.activate(new ArrayList<SdkRequest<String>>());

                settlePromise(promise, response);

            }
        });

    }

    @ReactMethod
    public void cancelActivation(final Promise promise) {

        this.getReactApplicationContext().runOnNativeModulesQueueThread(new Runnable() {
            @Override
            public void run() {

                LogHelper.debug(TAG, "cancelActivation");

                applySdkHeaders();

                final SdkCommonResponse response = mWrapper.cancelActivation();

                settlePromise(promise, response);

            }
        });

    }

    @ReactMethod
    public void checkSDK(final Promise promise) {

        this.getReactApplicationContext().runOnNativeModulesQueueThread(new Runnable() {
            @Override
            public void run() {

                LogHelper.debug(TAG, "checkSDK");

                applySdkHeaders();

                // The SDK is checked against this fixed properties file name, not a value from
                // JavaScript.
                final SdkCommonResponse response = mWrapper.checkSDK("sdk-wta.properties");

                settlePromise(promise, response);
            }
        });

    }

    @ReactMethod
    public void deactivate(final boolean unregisterFromPush, final Promise promise) {

        this.getReactApplicationContext().runOnNativeModulesQueueThread(new Runnable() {
            @Override
            public void run() {

                LogHelper.debug(TAG, "deactivate");

                applySdkHeaders();

                // The JavaScript boolean is passed straight to the wrapper as the
                // unregister-from-push flag.
                final SdkCommonResponse response = mWrapper.deactivate(unregisterFromPush);

                settlePromise(promise, response);

            }
        });

    }

    @Override
    public Map<String, Object> getConstants() {
        // Double-brace initialization builds an anonymous HashMap subclass whose initializer
        // stores the nested map; the outer map is then wrapped read-only.
        return Collections.unmodifiableMap(new HashMap<String, Object>() {
            {
                put("ReturnCodes", buildReturnCodes());
            }

            private Map<String, String> buildReturnCodes() {
                final Map<String, String> map = new HashMap<>();

                // Maps each return code's label to its code; if two enum constants share a label,
                // the later one overwrites the earlier.
                for (final ReturnCodeSDK code : ReturnCodeSDK.values()) {
                    map.put(code.getLabel(), code.getCode());
                }

                return Collections.unmodifiableMap(map);
            }
        });
    }

    @ReactMethod
    public void getContexts(final ReadableArray transactionIds, final Promise promise) {

        this.getReactApplicationContext().runOnNativeModulesQueueThread(new Runnable() {
            @Override
            public void run() {

                LogHelper.debug(TAG, "getContexts");

                applySdkHeaders();

                final List<SdkRequest<String>> requests = new ArrayList<>();

                // Same shape as accept, but each element becomes a "transactionId" request;
                // element order is kept in the list.
                for (int i = 0; i < transactionIds.size(); i++) {

                    final SdkRequest<String> request = new SdkDataRequest();

                    request.setKey("transactionId");
                    request.setValue(transactionIds.getString(i));

                    requests.add(request);

                }

                final SdkCommonResponse response = mWrapper.getContexts(requests);

                settlePromise(promise, response);

            }
        });

    }

    @Override
    public String getName() {
        // This name is the key JavaScript uses to find the module among the native modules.
        return TAG;
    }

    @ReactMethod
    public void getProfiles(final Promise promise) {

        this.getReactApplicationContext().runOnNativeModulesQueueThread(new Runnable() {
            @Override
            public void run() {

                LogHelper.debug(TAG, "getProfiles");

                applySdkHeaders();

                final SdkCommonResponse response = mWrapper.getProfiles();

                settlePromise(promise, response);

            }
        });

    }

    @ReactMethod
    public void getStatusActivation(final Promise promise) {

        this.getReactApplicationContext().runOnNativeModulesQueueThread(new Runnable() {
            @Override
            public void run() {

                LogHelper.debug(TAG, "getStatusActivation");

                applySdkHeaders();

                final SdkCommonResponse response = mWrapper.getStatusActivation();

                settlePromise(promise, response);

            }
        });

    }

    @ReactMethod
    public void getTransactions(final ReadableArray types, final Promise promise) {

        this.getReactApplicationContext().runOnNativeModulesQueueThread(new Runnable() {
            @Override
            public void run() {

                LogHelper.debug(TAG, "getTransactions");

                applySdkHeaders();

                final List<SdkRequest<String>> requests = new ArrayList<>();

                // Each requested type becomes its own "type" request, so ["x","y"] asks the
                // wrapper for two types in that order.
                for (int i = 0; i < types.size(); i++) {

                    final SdkRequest<String> request = new SdkDataRequest();

                    request.setKey("type");
                    request.setValue(types.getString(i));

                    requests.add(request);
                }

                final SdkCommonResponse response = mWrapper.getTransactions(requests);

                settlePromise(promise, response);

            }
        });

    }

    @ReactMethod
    public void initActivation(final Promise promise) {

        this.getReactApplicationContext().runOnNativeModulesQueueThread(new Runnable() {
            @Override
            public void run() {

                LogHelper.debug(TAG, "initActivation");

                applySdkHeaders();

                // Unlike activate, this passes null instead of an empty list.
                final SdkCommonResponse response = mWrapper.initActivation(null);

                settlePromise(promise, response);

            }
        });

    }

    @ReactMethod
    public void notifyOOB(final String type, final String detail, final Promise promise) {

        this.getReactApplicationContext().runOnNativeModulesQueueThread(new Runnable() {
            @Override
            public void run() {

                LogHelper.debug(TAG, "notifyOOB");

                applySdkHeaders();

                // Always exactly two requests, "type" then "detail"; null arguments are passed on
                // as null values rather than skipped.
                final List<SdkRequest<String>> requests = new ArrayList<>();

                final SdkRequest<String> requestType = new SdkDataRequest();
                requestType.setKey("type");
                requestType.setValue(type);

                requests.add(requestType);

                final SdkRequest<String> requestDetail = new SdkDataRequest();
                requestDetail.setKey("detail");
                requestDetail.setValue(detail);

                requests.add(requestDetail);

                final SdkCommonResponse response = mWrapper.notify(requests);

                settlePromise(promise, response);

            }
        });

    }

    @ReactMethod
    public void pushActivationData(final ReadableArray activationData, final Promise promise) {

        this.getReactApplicationContext().runOnNativeModulesQueueThread(new Runnable() {
            @Override
            public void run() {

                LogHelper.debug(TAG, "pushActivationData");

                applySdkHeaders();

                final List<SdkRequest<String>> requests = new ArrayList<>();

                for (int i = 0; i < activationData.size(); i++) {

                    // Each element must be a map with string entries "key" and "value"; the pair
                    // is copied into one request unchanged.
                    final ReadableMap map = activationData.getMap(i);

                    // Only the key is logged, the value may hold activation secrets
                    LogHelper.debug(TAG, "pushActivationData:" + map.getString("key"));

                    final SdkRequest<String> request = new SdkDataRequest();

                    request.setKey(map.getString("key"));
                    request.setValue(map.getString("value"));

                    requests.add(request);

                }

                final SdkCommonResponse response = mWrapper.pushActivationData(requests);

                settlePromise(promise, response);

            }
        });

    }

    @ReactMethod
    public void refuse(final ReadableArray contextIds, final Promise promise) {

        this.getReactApplicationContext().runOnNativeModulesQueueThread(new Runnable() {
            @Override
            public void run() {

                LogHelper.debug(TAG, "refuse");

                applySdkHeaders();

                final List<SdkRequest<String>> requests = new ArrayList<>();

                for (int i = 0; i < contextIds.size(); i++) {

                    // Builds the same "contextId" list as accept; only the wrapper method differs.
                    final SdkRequest<String> request = new SdkDataRequest();
                    request.setKey("contextId");
                    request.setValue(contextIds.getString(i));

                    requests.add(request);

                }

                final SdkCommonResponse response = mWrapper.refuse(requests);

                settlePromise(promise, response);

            }
        });

    }

    @ReactMethod
    public void retrieveSSEInfo(final ReadableArray keys, final Promise promise) {

        this.getReactApplicationContext().runOnNativeModulesQueueThread(new Runnable() {
            @Override
            public void run() {

                LogHelper.debug(TAG, "retrieveSSEInfo");

                applySdkHeaders();

                final List<SdkRequest<String>> requests = new ArrayList<>();

                for (int i = 0; i < keys.size(); i++) {

                    final SdkRequest<String> request = new SdkDataRequest();

                    // Each JavaScript string becomes a request key with no value set, naming an
                    // entry to read back.
                    request.setKey(keys.getString(i));

                    requests.add(request);
                }

                final SdkCommonResponse response = mWrapper.retrieveSSEInfo(requests);

                settlePromise(promise, response);

            }
        });

    }

    /**
     * Runs synchronously on the calling thread and returns nothing; once the list holds any
     * header, later calls are ignored, so headers cannot be replaced without restarting, while an
     * empty array leaves the list empty and a later call can still set them.
     */
    @ReactMethod
    public void setHeaders(final ReadableArray headers) {

        LogHelper.warn(TAG, "Set OOB headers");

        if (OobSdkModule.headers.size() > 0) {

            LogHelper.warn(TAG, "OOB headers already set");

            return;
        }

        for (int i = 0; i < headers.size(); i++) {

            final ReadableMap map = headers.getMap(i);

            final SdkRequest<String> request = new SdkDataRequest();

            // Only the key is logged, header values may hold credentials
            LogHelper.warn(TAG, "Setting header: " + map.getString("key"));
            request.setKey(map.getString("key"));
            request.setValue(map.getString("value"));

            // The cast holds because the request was created as an SdkDataRequest above.
            OobSdkModule.headers.add((SdkDataRequest) request);

        }

    }

    @ReactMethod
    public void updateSSEInfo(final String terminalName, final String seaId, final Promise promise) {

        this.getReactApplicationContext().runOnNativeModulesQueueThread(new Runnable() {
            @Override
            public void run() {

                LogHelper.debug(TAG, "updateSSEInfo");

                applySdkHeaders();

                final List<SdkRequest<String>> requests = new ArrayList<>();

                // The terminal name is optional: (null, "s1") sends one request seaId=s1, while
                // both values send terminalName first.
                if (terminalName != null) {
                    final SdkRequest<String> term = new SdkDataRequest();
                    term.setKey("terminalName");
                    term.setValue(terminalName);
                    requests.add(term);
                }

                // seaId is always sent, even when null, unlike terminalName.
                final SdkRequest<String> sea = new SdkDataRequest();
                sea.setKey("seaId");
                sea.setValue(seaId);
                requests.add(sea);

                final SdkCommonResponse response = mWrapper.updateSSEInfo(requests);

                settlePromise(promise, response);

            }
        });

    }

}
