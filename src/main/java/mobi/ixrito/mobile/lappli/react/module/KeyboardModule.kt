/*
 * Lets JavaScript show or hide the soft keyboard for whichever view has focus in the current
 * activity.
 */
package mobi.ixrito.mobile.lappli.react.module

import android.content.Context
import android.view.inputmethod.InputMethodManager
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.UiThreadUtil

class KeyboardModule(private val reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String {
        return "KeyboardModule"
    }

    @ReactMethod
    fun showKeyboard() {
        // Bridge methods are not called on the main thread, so the input method work is posted to
        // the UI thread.
        UiThreadUtil.runOnUiThread {
            reactContext.currentActivity?.let { activity ->
                val inputMethodManager =
                    activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                val currentFocusView = activity.currentFocus
                // With no current activity, no focused view or no InputMethodManager, the call
                // does nothing.
                if (currentFocusView != null && inputMethodManager != null) {
                    // SHOW_IMPLICIT marks the request as not started by the user, so the system
                    // may decline to show the keyboard.
                    inputMethodManager.showSoftInput(currentFocusView, InputMethodManager.SHOW_IMPLICIT)
                }
            }
        }
    }

    @ReactMethod
    fun hideKeyboard() {
        UiThreadUtil.runOnUiThread {
            reactContext.currentActivity?.let { activity ->
                val inputMethodManager =
                    activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                val currentFocusView = activity.currentFocus
                if (currentFocusView != null && inputMethodManager != null) {
                    // Flags 0 hide the keyboard whether it was shown implicitly or explicitly,
                    // using the focused view's window token.
                    inputMethodManager.hideSoftInputFromWindow(
                        currentFocusView.windowToken,
                        0
                    )
                }
            }
        }
    }
}
