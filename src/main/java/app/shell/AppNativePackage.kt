/*
 * Supplies React Native with the app's native modules and no custom views. React Native calls
 * createNativeModules with the application context. Each module is built around that same context.
 * createViewManagers returns an empty list, so this package adds no native UI components.
 */
package app.shell

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import mobi.ixrito.mobile.lappli.react.module.ActivityHelperModule
import mobi.ixrito.mobile.lappli.react.module.DeviceInfo
import mobi.ixrito.mobile.lappli.react.module.EventModule
import mobi.ixrito.mobile.lappli.react.module.KeyboardModule
import mobi.ixrito.mobile.lappli.react.module.NavigationModule
import mobi.ixrito.mobile.lappli.react.module.QrCodeScannerModule
import mobi.ixrito.mobile.lappli.react.module.bridge.JSBridge
import mobi.ixrito.mobile.lappli.react.module.cookies.SessionCookieRemoverModule

/**
 * Every call builds new module instances, so each React context gets its own set rather than
 * sharing objects across contexts.
 */
public class AppNativePackage : ReactPackage {
    /**
     * Registers the app's native modules when the package is loaded; the list is returned mutable.
     */
    public override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
        listOf(
            DeviceInfo(reactContext = reactContext),
            SessionCookieRemoverModule(reactContext = reactContext),
            KeyboardModule(reactContext = reactContext),
            EventModule(reactContext),
            ActivityHelperModule(reactContext),
            NavigationModule(reactContext),
            QrCodeScannerModule(reactContext),
            JSBridge(reactContext),
        ).toMutableList()

    /**
     * Returns a new empty mutable list on each call.
     */
    public override fun createViewManagers(
        reactContext: ReactApplicationContext,
    ): List<ViewManager<View, ReactShadowNode<*>>> = mutableListOf()
}
