package keyboard

import android.content.Context
import android.content.pm.ApplicationInfo
import android.view.inputmethod.InputMethodManager

/**
 * Tells whether a keyboard that doesn't come with the system is enabled (CyriLorModule asks, so
 * that the JavaScript side can warn before a code is typed).
 */
class ThirdPartyKeyboardDetector {
    companion object {
        fun isThirdPartyKeyboardEnabled(context: Context): Boolean {
            val inputMethodManager =
                context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return false
            return inputMethodManager.enabledInputMethodList.any { info ->
                val flags = info.serviceInfo?.applicationInfo?.flags ?: 0
                flags and (ApplicationInfo.FLAG_SYSTEM or ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0
            }
        }
    }
}
