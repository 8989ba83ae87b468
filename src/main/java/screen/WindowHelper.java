package screen;

import android.app.Activity;

import androidx.core.view.WindowCompat;

/**
 * Sets up the window of an activity.
 */
public final class WindowHelper {

    private WindowHelper() {
    }

    /** With fitsSystemWindows, the content is laid out inside the status and navigation bars, not under them. */
    public static void configure(Activity activity, boolean fitsSystemWindows) {
        WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), fitsSystemWindows);
    }
}
