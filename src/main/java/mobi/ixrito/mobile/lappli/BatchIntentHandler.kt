package mobi.ixrito.mobile.lappli

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.batch.android.Batch
import com.dieam.reactnativepushnotification.modules.RNPushNotification

/**
 * This class is ONLY used to handle Batch Push Notifications by passing the payload to it via the activity.
 */
class BatchIntentHandler(activity: Activity) : RNPushNotification.b_2 {

    /**
     * Kept for the handler's whole lifetime so every new intent is forwarded with this activity.
     */
    private var activity: Activity

    init {
        this.activity = activity
    }


    /**
     * Wraps the payload under "data" only for intents with "batchPushPayload". Every other intent
     * gives null.
     */
    override fun a(intent: Intent): Bundle? {
        if (intent.hasExtra("batchPushPayload")) {
            var bundle = Bundle()
            bundle.apply {
                putBundle("data", intent.getBundleExtra("batchPushPayload"))
            }
            return bundle
        }

        return null
    }

    override fun onNewIntent(intent: Intent) {
        Batch.onNewIntent(activity, intent);
    }
}
