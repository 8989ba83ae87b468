/*
 * Marks an activity's window secure when the system closes dialogs because the home key or
 * recent-apps button was pressed. The flag is set here but never cleared, and other reasons are
 * ignored.
 */
package app.shell

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.WindowManager

internal class CloseDialogReceiver(private val mainActivity: Activity) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == Intent.ACTION_CLOSE_SYSTEM_DIALOGS) {
            val reason = intent.getStringExtra(reasonKey)
            if (reason != null) {
                // Both matched reasons apply the same change, and using FLAG_SECURE as both value
                // and mask leaves other window flags untouched.
                if (reason == homeKeyValue) {
                    mainActivity.window.setFlags(
                        WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE,
                    )
                } else if (reason == recentAppsValue) {
                    mainActivity.window.setFlags(
                        WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE,
                    )
                }
            }
        }
    }

    /**
     * Set at construction, so they exist before any onReceive call despite being declared below
     * it.
     */
    private val reasonKey = "reason"
    private val recentAppsValue = "recentapps"
    private val homeKeyValue = "homekey"
}
