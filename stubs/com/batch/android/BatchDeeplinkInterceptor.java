/* Stand-in for the Batch push SDK (not served): called members only; it keeps the state the app hands it and logs what it is given. */
package com.batch.android;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.TaskStackBuilder;

/** Lets the app build the intent and back stack that a push or in-app message's deeplink opens. */
public interface BatchDeeplinkInterceptor {
    Intent getIntent(Context context, String deeplink);

    TaskStackBuilder getTaskStackBuilder(Context context, String deeplink);

    default Intent getFallbackIntent(Context context) {
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }
}
