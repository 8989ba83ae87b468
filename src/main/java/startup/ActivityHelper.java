package startup;

import androidx.appcompat.app.AppCompatActivity;

import mobi.ixrito.mobile.lappli.helpers.OrientationHelper;

/**
 * Prepares an activity before its content is created.
 */
public final class ActivityHelper {

    private ActivityHelper() {
    }

    /** Fixes the orientations the screen allows, from the device's resources. */
    public static void setUp(AppCompatActivity activity) {
        OrientationHelper.setOrientation(activity);
    }
}
