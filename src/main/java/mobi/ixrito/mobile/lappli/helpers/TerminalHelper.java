package mobi.ixrito.mobile.lappli.helpers;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.Locale;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;

/**
 * Helper that gives information about the device on which the app runs.
 */

public abstract class TerminalHelper {

    /**
     * Hard-coded value, also used in the user agent.
     */
    public static String getAppVersionName() {
        return "4.1.1.6";
    }

    public static int getAppVersionCode() {
        // Stored with each successful section filter call; changing it wipes the cached filters at
        // the next check.
        return 41106;
    }

    public static String getConnectionType() {

        ConnectivityManager connManager = (ConnectivityManager) SGContext.getContext()
            .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // Any state other than connected Wi-Fi, including no network at all, reports "gsm".
        if (mWifi != null && mWifi.isConnected()) {
            return "WIFI";
        } else {
            return "gsm";
        }
    }

    public static String getTerminalName() {
        return android.os.Build.MODEL.replaceAll(" ", "");
    }

    public static String getOSName() {
        return "android";
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }
    
    /**
     * Gets the Android ID, falling back to the device id, then to a default value
     */
    public static String getAndroidID() {
        // Tries ANDROID_ID, then the telephony device id, which needs the phone-state permission,
        // then a fixed value shared by every device that reaches that fallback.
        String idAndroid = Settings.Secure.getString(SGContext.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        if(idAndroid == null) {
            // Fall back to the device id (IMEI)
            idAndroid = ((TelephonyManager)SGContext.getContext().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            if(idAndroid == null) {
                idAndroid = "5ae6f56c54379e878db478823161f000"; // Default value
            }
        }
        return idAndroid;
    }

    public static String getFormattedUserAgent() {
        /*
         * User Agent's definition : <application_name>/<application_version> (<terminal_name>; Android <os_version>; <locale>).
         */
        return SGContext.getContext().getString(R.string.env_oob_app_name) + "/" + getAppVersionName() +
                " " + "(" + getTerminalName()
                + ";" + " " + "Android" + " "
                + Build.VERSION.RELEASE + ";" + " " + Locale.getDefault().toString() + ")";
    }

    /** 1 when the device has a back camera, else 0. */
    public static int getMainCameraType() {
        return SGContext.getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA) ? 1 : 0;
    }

    /** 1 when the device has a front camera, else 0. */
    public static int getSecondCameraType() {
        return SGContext.getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT) ? 1 : 0;
    }

    /** Whether a network is connected now. */
    public static boolean isNetworkConnected() {
        ConnectivityManager connManager = (ConnectivityManager) SGContext.getContext()
            .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
