package mobi.ixrito.mobile.lappli.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import setup.AppInitializer;

/**
 * Dialogs shown over the activity last started.
 */
public final class DialogHelper {

    private DialogHelper() {
    }

    /**
     * Explains why permissions are needed; on OK, asks again, with the request code, for each
     * permission of the app that is not granted and that the user refused before. Shown on the
     * activity last started once the screen being created, which asks, has started.
     */
    public static void showPermissionRationale(final String title, final String message, final int requestCode) {
        new Handler(Looper.getMainLooper()).post(() -> showOnCurrentActivity(title, message, requestCode));
    }

    private static void showOnCurrentActivity(String title, String message, final int requestCode) {
        final Activity activity = AppInitializer.getCurrentActivity();
        if (activity == null) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        List<String> missing = missingPermissions(activity);
                        if (!missing.isEmpty()) {
                            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private static List<String> missingPermissions(Activity activity) {
        List<String> missing = new ArrayList<>();
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                        missing.add(permission);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The app always finds its own package.
        }
        return missing;
    }
}
