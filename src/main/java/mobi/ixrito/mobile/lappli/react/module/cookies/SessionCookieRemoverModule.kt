package mobi.ixrito.mobile.lappli.react.module.cookies

import android.webkit.CookieManager
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

/**
 * Lets JavaScript drop the web views' session cookies, for example when the session ends.
 */
class SessionCookieRemoverModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String {
        return "SessionCookieRemover"
    }

    /** Resolves with true when session cookies were removed, false when there were none. */
    @ReactMethod
    fun removeSessionCookies(promise: Promise) {
        CookieManager.getInstance().removeSessionCookies { removed -> promise.resolve(removed) }
    }
}
