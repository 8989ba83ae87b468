/*
 * Supplies empty activity lifecycle callbacks so a subclass can react only to activity creation,
 * while every other lifecycle event stays final and ignored.
 */
package app.analytics

import android.app.Activity
import android.app.Application
import android.os.Bundle

open class ActivityCallbacks : Application.ActivityLifecycleCallbacks {

    /**
     * The only overridable hook; savedInstanceState is null unless the activity is being recreated
     * from saved state.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    final override fun onActivityStarted(activity: Activity) {}

    final override fun onActivityResumed(activity: Activity) {}

    final override fun onActivityPaused(activity: Activity) {}

    final override fun onActivityStopped(activity: Activity) {}

    final override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    final override fun onActivityDestroyed(activity: Activity) {}
}
