/*
 * Sets up the app process: loads React Native, configures the Batch push icon, do-not-disturb and
 * deeplink handling, runs AppInitializer, and sets logging levels. The ReactNativeHost lists the
 * autolinked packages plus AppNativePackage and runs the "index" bundle on Hermes; reactHost is
 * built from that host.
 */
package mobi.ixrito.mobile.lappli

import android.annotation.SuppressLint
import android.app.Application
import android.os.Process
import android.util.Log
import android.webkit.WebView
import app.log.AndroidLogger
import app.log.LogHelper
import com.batch.android.Batch
import com.facebook.react.PackageList
import com.facebook.react.ReactApplication
import com.facebook.react.ReactHost
import com.facebook.react.ReactNativeApplicationEntryPoint.loadReactNative
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.defaults.DefaultReactHost.getDefaultReactHost
import com.facebook.react.defaults.DefaultReactNativeHost
import config.NotificationIcons
import setup.AppInitializer
import setup.EnvironmentConfig
import app.shell.AppNativePackage
import mobi.ixrito.mobile.lappli.helpers.TerminalHelper

class MainApplication : Application(), ReactApplication {

    @SuppressLint("NewApi")
    override fun onCreate() {
        super.onCreate()

        // Isolated processes skip all setup below, including React Native and Batch.
        if (Process.isIsolated()) {
            return
        }

        loadReactNative(this)
        LogHelper.setLevel(Log.VERBOSE)

        Batch.Push.setSmallIconResourceId(NotificationIcons.smallIcon)
        Batch.Messaging.setDoNotDisturbEnabled(true)
        Batch.Actions.setDeeplinkInterceptor(DeeplinkInterceptor())

        AppInitializer.initialize(this)

        with(EnvironmentConfig.current) {
            // Web content debugging is switched on only when the current environment is HF or VF.
            if (isHF() || isVF()) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        AndroidLogger.getInstance().setTag("SGApplication")
        // AndroidLogger keeps only errors, while LogHelper was set to verbose above.
        AndroidLogger.getInstance().setLevel(Log.ERROR)
        LogHelper.verbose(MainApplication::class.java, "Fresh launch %s on %s", TerminalHelper.getAppVersionName(), "prod")
    }

    override val reactNativeHost: ReactNativeHost = object : DefaultReactNativeHost(this) {

        override fun getPackages(): List<ReactPackage> {
            val packages = PackageList(this).packages;
            packages.add(AppNativePackage());
            return packages;
        }

        override fun getJSMainModuleName(): String = "index"

        // With developer support off, the JavaScript bundle is loaded from the app rather than
        // from a development server.
        override fun getUseDeveloperSupport(): Boolean = false

        override val isNewArchEnabled: Boolean = false

        override val isHermesEnabled: Boolean = true
    }

    override val reactHost: ReactHost
        get() = getDefaultReactHost(applicationContext, reactNativeHost)
}
