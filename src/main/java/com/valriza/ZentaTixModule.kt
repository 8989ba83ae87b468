/*
 * Bridges a server-side tagging and consent SDK to JavaScript as RNZentaTix. initZentaTix must
 * come first: it sets up debug logging, then on the UI thread creates the shared TCServerSide
 * instance and configures the consent singleton. enableSDK, disableSDK and sendEvent need that
 * instance and only log an error without it. Consent queries and predefined variables go straight
 * to SDK singletons and resolve promises with their results.
 */
package com.valriza

import android.util.Log
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.module.annotations.ReactModule
import com.zentatix.lib.consent.TCConsent
import com.zentatix.lib.consent.TCConsentAPI
import com.zentatix.lib.core.TCDebug
import com.zentatix.lib.core.TCSharedPreferences
import com.zentatix.lib.serverside.TCPredefinedVariables
import com.zentatix.lib.serverside.TCServerSide
import com.zentatix.lib.serverside.events.TCCustomEvent

@ReactModule(name = ZentaTixModule.NAME)
class ZentaTixModule(reactContext: ReactApplicationContext) :
    NativeZentaTixSpec(reactContext) {

    private val TAG = ZentaTixModule::class.java.getSimpleName()
    private val SOURCE_KEY = "YOUR_SOURCE_KEY"
    /**
     * Volatile so the instance written on the UI thread is seen by the bridge threads that read it
     * in enableSDK, disableSDK and sendEvent.
     */
    @Volatile
    private var TC: TCServerSide? = null

    override fun getName(): String {
        return NAME
    }

    @ReactMethod
    override fun initZentaTix(siteID: Double, containerID: Double) {
        val siteIdValue = siteID.toInt()
        val containerIdValue = containerID.toInt()
        // Only calls made while TC is null do any work, so a later call with different IDs is
        // ignored once the instance exists.
        if (TC == null) {
            TCDebug.setDebugLevel(2);
            TCDebug.setNotificationLog(true);

            val runnable = Runnable {
                // Checked again here because several calls can pass the outer check before the
                // first posted runnable runs; the later runnables then do nothing.
                if (TC != null) return@Runnable
                TC = TCServerSide(siteIdValue, SOURCE_KEY, reactApplicationContext)
                TCConsent.getInstance().consentVersion = "001"
                TCConsent.getInstance().setConsentDuration(6f)
                TCConsent.getInstance().setSiteIDPrivacyIDAppContext(
                    siteIdValue,
                    containerIdValue,
                    reactApplicationContext)
            }

            // Creation is asynchronous, so an enableSDK or sendEvent issued right after
            // initZentaTix may still find TC null and only log.
            UiThreadUtil.runOnUiThread(runnable)
        }
    }

    @ReactMethod
    override fun enableSDK() {
        // The log branch runs when TC is null; nothing is enabled or queued for later.
        TC?.enableServerSide() ?: Log.e(
            TAG,
            "Error, the ZentaTix instance was not instantiated.\n" +
                    "Please call initZentaTix(int siteID, int containerID)")
    }

    @ReactMethod
    override fun disableSDK() {
        TC?.disableServerSide() ?: Log.e(
            TAG,
            "Error, the ZentaTix instance was not instantiated.\n" +
                    "Please call initZentaTix(int siteID, int containerID)")
    }

    /**
     ****** customer-consent
     */
    @ReactMethod
    override fun retrieveInfo(key: String, promise: Promise) {
        val value: String? = TCSharedPreferences.retrieveInfoFromSharedPreferences(
            key, reactApplicationContext)
        // An empty stored value is reported as null, so "" resolves null while "abc" resolves
        // "abc".
        promise.resolve(if ("" == value) null else value)
    }

    @ReactMethod
    override fun getConsentVersion(promise: Promise) {
        promise.resolve(TCConsent.getInstance().consentVersion)
    }

    @ReactMethod
    override fun getLastTimeConsentWasSaved(promise: Promise) {
        // Converted to Double because the bridge carries numbers to JavaScript as doubles.
        promise.resolve(TCConsentAPI.getLastTimeConsentWasSaved(reactApplicationContext).toDouble())
    }

    @ReactMethod
    override fun setConsentDuration(d: Double) {
        TCConsent.getInstance().setConsentDuration(d.toFloat())
    }

    @ReactMethod
    override fun shouldDisplayPrivacyCenter(promise: Promise) {
        promise.resolve(TCConsentAPI.shouldDisplayPrivacyCenter(reactApplicationContext))
    }

    @ReactMethod
    override fun isConsentAlreadyGiven(promise: Promise) {
        promise.resolve(TCConsentAPI.isConsentAlreadyGiven(reactApplicationContext))
    }

    @ReactMethod
    override fun getAcceptedCategories(promise: Promise) {
        promise.resolve(
            Arguments.fromList(TCConsentAPI.getAcceptedCategories(reactApplicationContext)))
    }

    @ReactMethod
    override fun saveConsent(consent: ReadableMap) {
        TCConsent.getInstance().saveConsent(consent.toHashMap() as Map<String, String>)
    }

    @ReactMethod
    override fun getConsentAsJson(promise: Promise) {
        promise.resolve(TCConsent.getInstance().getConsentAsJson())
    }

    /**
     ****** send event
     */
    @ReactMethod
    override fun sendEvent(eventName: String, eventConfig: ReadableMap) {
        if (TC == null) {
            Log.e(
                TAG,
                "Error, the ZentaTix instance was not instantiated.\n" +
                        "Please call initZentaTix(int siteID, int containerID)")
            return
        }
        val data = eventConfig.toHashMap() as Map<String, Any?>;
        val event = TCCustomEvent(eventName)
        for (entry in data.entries) {
            // Null values are kept as empty strings rather than dropped; for example {coupon:
            // null, qty: 3} gives coupon "" and qty "3.0", since bridge numbers arrive as Double.
            val v = entry.value ?: run {
                event.addAdditionalProperty(entry.key, "")
                continue
            }
            event.addAdditionalProperty(entry.key, v.toString())
        }
        // Events sent before TC exists returned above, so they are lost, not buffered.
        TC?.execute(event)
    }

    /**
     ****** get Predefined variables
     */
    @ReactMethod
    override fun getPredefinedVariable(key: String, promise: Promise) {
        // Does not check TC, so it can be called before initZentaTix.
        promise.resolve(TCPredefinedVariables.getInstance().getData(key))
    }

    companion object {
        const val NAME = "RNZentaTix"
    }
}
