/*
 * Fixes, locks and unlocks an activity's requested orientation from boolean resources that say
 * which orientations the configuration supports and which one it is in. When only one orientation
 * is supported, setOrientation forces it and reports whether the screen is currently showing the
 * other one. When both are supported, lockOrientation pins the orientation that matches the
 * display's rotation and unlockOrientation releases it. The remaining private methods only format
 * values for verbose logging.
 */
package mobi.ixrito.mobile.lappli.helpers;

import android.content.Context;
import android.content.pm.ActivityInfo;
import androidx.appcompat.app.AppCompatActivity;
import android.view.Surface;
import android.view.WindowManager;

import mobi.ixrito.mobile.lappli.R;

public final class OrientationHelper {

    private OrientationHelper() {
    }

    /**
     * Returns true only when the activity is forced to one orientation while the resources say it
     * is in the other. For example, supportPortrait true, supportLandscape false and isInLandscape
     * true gives true. When both or neither are supported it returns false and requests the user's
     * preferred orientation.
     */
    public static boolean setOrientation(AppCompatActivity activity) {
        boolean isDirtyBecauseOfOrientation = false;

        logInfoOrientation(activity);

        if (activity.getResources().getBoolean(R.bool.supportPortrait) && !activity.getResources().getBoolean(R.bool.supportLandscape)) {
            isDirtyBecauseOfOrientation = activity.getResources().getBoolean(R.bool.isInLandscape);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        else if (!activity.getResources().getBoolean(R.bool.supportPortrait) && activity.getResources().getBoolean(R.bool.supportLandscape)) {
            isDirtyBecauseOfOrientation = activity.getResources().getBoolean(R.bool.isInPortrait);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        }

        LogHelper.logVerbose("fix_orientation", "Is dirty = " + isDirtyBecauseOfOrientation);
        return isDirtyBecauseOfOrientation;
    }

    private static void logInfoOrientation(AppCompatActivity activity) {
        LogHelper.logVerbose("fix_orientation", activity.getClass().getSimpleName() + ":activity.getRequestedOrientation() = " + getScreenOrientation(activity.getRequestedOrientation())); // Permet de choisir l'orientation à partir du code
        LogHelper.logVerbose("fix_orientation", activity.getClass().getSimpleName() + ":activity.getResources().getConfiguration().orientation = " + getScreenOrientation(activity.getResources().getConfiguration().orientation)); // Permet d'obtenir l'orientation que le TEL montre
    }

    /**
     * Maps the listed ActivityInfo constants to their names, and any other value, such as
     * REVERSE_PORTRAIT, comes back as its decimal number.
     */
    private static String getScreenOrientation(int value) {
        String orientationName;

        switch (value) {
            case ActivityInfo.SCREEN_ORIENTATION_BEHIND:
                orientationName = "SCREEN_ORIENTATION_BEHIND";
                break;
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                orientationName = "SCREEN_ORIENTATION_LANDSCAPE";
                break;
            case ActivityInfo.SCREEN_ORIENTATION_NOSENSOR:
                orientationName = "SCREEN_ORIENTATION_NOSENSOR";
                break;
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                orientationName = "SCREEN_ORIENTATION_PORTRAIT";
                break;
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR:
                orientationName = "SCREEN_ORIENTATION_SENSOR";
                break;
            case ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED:
                orientationName = "SCREEN_ORIENTATION_UNSPECIFIED";
                break;
            case ActivityInfo.SCREEN_ORIENTATION_USER:
                orientationName = "SCREEN_ORIENTATION_USER";
                break;
            default:
                orientationName = value + "";

        }
        return orientationName;
    }

    public static void lockOrientation(AppCompatActivity activity) {
        // Acts only when both orientations are supported, since with a single supported
        // orientation setOrientation already requests a fixed one.
        if (activity.getResources().getBoolean(R.bool.supportPortrait) && activity.getResources().getBoolean(R.bool.supportLandscape)) {
            activity.getRequestedOrientation();

            int rotation = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();

            int orientation;
            // Converts the display rotation to a requested orientation, so ROTATION_90 becomes
            // LANDSCAPE. ROTATION_270 and any other value fall to REVERSE_LANDSCAPE.
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_180:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            }

            activity.setRequestedOrientation(orientation);
        }
    }

    public static void unlockOrientation(AppCompatActivity activity) {
        if (activity.getResources().getBoolean(R.bool.supportPortrait) && activity.getResources().getBoolean(R.bool.supportLandscape)) {
            // UNSPECIFIED hands the choice back to the system and undoes lockOrientation. The same
            // both-supported guard keeps it from clearing an orientation forced by setOrientation.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }
}
