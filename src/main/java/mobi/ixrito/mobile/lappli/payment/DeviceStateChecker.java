package mobi.ixrito.mobile.lappli.payment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

/**
 * The checks of this device that the payment and Paylib screens run before they offer the bank's
 * contactless payment app (PSC, the HCE client app that the in-app activation answers), and its
 * opening: the app itself when it is installed, else its page in the store.
 */
public final class DeviceStateChecker {

    /** The package of the contactless payment app (the one its cross-app intents name). */
    private static final String CLIENT_PACKAGE_NAME = "mobi.ixrito.mobile.hce";

    private DeviceStateChecker() {
    }

    public static String getClientPackageName() {
        return CLIENT_PACKAGE_NAME;
    }

    /** True when the contactless payment app is installed. */
    public static boolean isPscInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(CLIENT_PACKAGE_NAME, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** True when the device can pay by card emulation (NFC host card emulation). */
    public static boolean isPscDevice(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION);
    }

    /** Opens the contactless payment app, or its store page when it is not installed. */
    public static void openAppHce(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(CLIENT_PACKAGE_NAME);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + CLIENT_PACKAGE_NAME));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** True when this runs on an emulator rather than a device. */
    public static boolean isEmulator(Context context) {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")
                || Build.PRODUCT.startsWith("sdk");
    }

    /** True when this application is built debuggable. */
    public static boolean isDebuggable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
