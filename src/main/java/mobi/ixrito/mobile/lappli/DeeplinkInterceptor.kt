/*
 * Builds what Batch opens for a deeplink: a view intent for the parsed URI in a new task, and a
 * task stack holding the parents declared for MainActivity.
 */
package mobi.ixrito.mobile.lappli

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.TaskStackBuilder
import com.batch.android.BatchDeeplinkInterceptor

class DeeplinkInterceptor : BatchDeeplinkInterceptor {

    override fun getIntent(context: Context, deeplink: String): Intent {

        val uri: Uri = Uri.parse(deeplink)
        val intent = Intent(Intent.ACTION_VIEW, uri)

        // Android requires a new task when the context starting the intent is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    override fun getTaskStackBuilder(context: Context, deeplink: String): TaskStackBuilder {
        val taskStackBuilder = TaskStackBuilder.create(context)
        taskStackBuilder.addParentStack(MainActivity::class.java);

        return taskStackBuilder;
    }
}
