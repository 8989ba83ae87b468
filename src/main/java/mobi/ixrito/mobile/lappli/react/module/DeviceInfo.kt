/*
 * Exposes app and device facts to JavaScript as the constants of the native module "SGDeviceInfo",
 * mostly read through TerminalHelper.
 */
package mobi.ixrito.mobile.lappli.react.module

import android.os.LocaleList
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import mobi.ixrito.mobile.lappli.helpers.TerminalHelper

class DeviceInfo(reactContext: ReactApplicationContext?) : ReactContextBaseJavaModule(reactContext) {
    override fun getName(): String {
        return "SGDeviceInfo"
    }

    override fun getConstants(): Map<String, Any> {
        return hashMapOf<String, Any>(
            "APP_VERSION" to TerminalHelper.getAppVersionName(),
            "APP_BUILD_VERSION" to TerminalHelper.getAppVersionCode(),
            "APP_ID" to reactApplicationContext.packageName,
            "DEVICE_LOCALE" to getDeviceLocale(),
            "DEVICE_MODEL" to TerminalHelper.getTerminalName(),
            "DEVICE_ID" to TerminalHelper.getAndroidID(),
            "OS_NAME" to TerminalHelper.getOSName(),
            "OS_VERSION" to TerminalHelper.getOSVersion(),
            "USER_PREFERRED_LANGUAGES" to getPreferredLanguages()
        )
    }

    private fun getDeviceLocale(): String {
        // Uses the configuration's primary locale; e.g. language "fr" and country "BE" give
        // "fr-BE", and a null locale gives "fr-FR". An empty country yields a trailing dash, like
        // "en-".
        val locale = reactApplicationContext.resources.configuration.locale
        return locale?.let {
            "${it.language}-${it.country}"
        } ?: "fr-FR"
    }

    private fun getPreferredLanguages(): Array<String?> {
        // Copies each locale of the default LocaleList, in preference order, as a BCP 47 tag, e.g.
        // "fr-FR" then "en-US".
        val size = LocaleList.getDefault().size()
        val languages = arrayOfNulls<String?>(size)
        for (i in 0 until size) {
            languages[i] = LocaleList.getDefault().get(i).toLanguageTag()
        }
        return languages
    }
}
