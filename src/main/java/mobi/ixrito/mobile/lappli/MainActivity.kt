/*
 * Hosts the React component "sgmobile" and ties the activity lifecycle to Batch and to the push
 * notification module. onCreate registers a BatchIntentHandler in the module's shared handler list
 * and onDestroy removes it. Each resume registers a new receiver for the closing of system dialogs
 * and each pause unregisters it, so the two must stay paired. While paused the window is marked
 * secure, and resume or regained focus clears the mark.
 */
package mobi.ixrito.mobile.lappli

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import com.batch.android.Batch
import com.dieam.reactnativepushnotification.modules.RNPushNotification
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.defaults.DefaultReactActivityDelegate
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.swmansion.rnscreens.fragment.restoration.RNScreensFragmentFactory
import startup.ActivityHelper
import screen.WindowHelper
import app.shell.CloseDialogReceiver
import mobi.ixrito.mobile.lappli.helpers.LogHelper
import mobi.ixrito.mobile.lappli.gui.fragments.dialog.dialogFragments.AzureReachPopupDialogFragment

class MainActivity : ReactActivity(), DefaultHardwareBackBtnHandler, AzureReachPopupDialogFragment.AzureCallbacks {

    private var systemDialogReceiver: CloseDialogReceiver? = null

    private var batchIntentHandler: BatchIntentHandler? = null

    override fun applyOverrideConfiguration(overrideConfiguration: Configuration) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            // The override configuration is not applied up to API 25
            return
        }
        super.applyOverrideConfiguration(overrideConfiguration)
    }

    /**
     * Returns the name of the main component registered from JavaScript. This is used to schedule
     * rendering of the component.
     */
    override fun getMainComponentName(): String = "sgmobile"

    /**
     * Rebroadcasts each configuration change as an "onConfigurationChanged" intent carrying the
     * new Configuration, for any receiver listening on that action.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val intent = Intent("onConfigurationChanged")
        intent.putExtra("newConfig", newConfig)
        this.sendBroadcast(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityHelper.setUp(this)
        WindowHelper.configure(this, true)
        // The factory is set before super.onCreate so that fragments restored from
        // savedInstanceState are created by it.
        supportFragmentManager.fragmentFactory = RNScreensFragmentFactory();
        super.onCreate(savedInstanceState)
        // The handler list is reached through the class, so it outlives this activity; onDestroy
        // must remove this same entry.
        batchIntentHandler = BatchIntentHandler(this).also { RNPushNotification.IntentHandlers.add(it) }
    }

    override fun onDestroy() {
        batchIntentHandler?.let { RNPushNotification.IntentHandlers.remove(it) }
        batchIntentHandler = null
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        // Batch sees the new intent before the React side handles it.
        Batch.onNewIntent(this, intent)
        super.onNewIntent(intent)
    }

    override fun onPause() {
        // Secure the window content while the activity is paused
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        super.onPause()
        // Unregisters the receiver created by the latest onResume; the field keeps that instance
        // afterwards.
        systemDialogReceiver?.let { unregisterReceiver(it) }
        LogHelper.logInfo("onPause()")
    }

    override fun onResume() {
        super.onResume()
        systemDialogReceiver = CloseDialogReceiver(this)
        val intentFilter = IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
        // The three-argument registerReceiver exists from API 26; the exported flag lets the
        // system's close-dialogs broadcast reach the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(systemDialogReceiver, intentFilter, Context.RECEIVER_EXPORTED)
        } else {
            registerReceiver(systemDialogReceiver, intentFilter)
        }

        // Undoes the secure flag set in onPause so the content can be seen and captured again.
        window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)

        LogHelper.logInfo("onResume()")
    }

    override fun onStart() {
        super.onStart()
        //Make sure Batch.onStart is always called in Activity.onStart
        Batch.onStart(this)
    }

    override fun onStop() {
        super.onStop()
        //Make sure Batch.onStop is always called in Activity.onStop
        Batch.onStop(this)
    }

    /** A campaign's popup (AzureNotifier) shows over the React screen too; its button opens its category's screen. */
    override fun onCategoryButtonClicked(activityClass: Class<*>) {
        startActivity(Intent(this, activityClass))
    }

    /**
     * Closing the popup needs no action here.
     */
    override fun onCrossClicked(requestCode: Int) {
    }

    override fun createReactActivityDelegate(): ReactActivityDelegate =
        DefaultReactActivityDelegate(
            this, mainComponentName, DefaultNewArchitectureEntryPoint.fabricEnabled
        )


    /**
     * Regaining focus clears the secure flag too, so a window marked secure becomes visible as
     * soon as it has focus.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

}
