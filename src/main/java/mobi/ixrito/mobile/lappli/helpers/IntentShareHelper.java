/*
 * Builds intents that hand work to other apps: the dialer, SMS, email, the browser and app
 * settings, plus copying text to the clipboard. Most senders check resolveActivity first and show
 * a toast or log a message when no app can handle the intent. openExternalIntent and
 * openAndroidSettings start their intent without that check.
 */
package mobi.ixrito.mobile.lappli.helpers;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import androidx.annotation.Nullable;
import android.text.Html;
import android.widget.Toast;

import mobi.ixrito.mobile.lappli.R;

/**
 * Helper to call intent to open external app
 */
public final class IntentShareHelper {

    public static final String GENERIC_NUMBER_TO_CALL = "3933";
    public static final String NOT_CLIENT_NUMBER_TO_CALL = "3955";

    private IntentShareHelper() {

    }

    public static void openPhoneApp(final Context caller, final String numberToCall) {
        // ACTION_DIAL only fills in the number; the user still places the call.
        // FLAG_ACTIVITY_NEW_TASK lets this start from a context that isn't an activity.
        final Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel:" + numberToCall));
        callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (callIntent.resolveActivity(caller.getPackageManager()) != null) {
            caller.startActivity(callIntent);
        } else {
            LogHelper.logInfo("Any phone app installed");
        }
    }

    public static void sendSMS(final Context context, final String destPhoneNumber, final String smsBody) {
        final Intent sendTo = (getSenderSMSIntent(context, destPhoneNumber, smsBody));
        if (sendTo != null) {
            context.startActivity(sendTo);
        }
    }

    public static Intent getSenderSMSIntent(final Context ctx, @Nullable final String destPhoneNumber, final String smsBody) {
        // A null number gives "sms:" with no recipient, so the user picks one. When no SMS app
        // exists, a toast is shown and null is returned, and sendSMS then starts nothing.
        Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("sms:" + (destPhoneNumber == null ? "" : destPhoneNumber)));

        if (smsBody != null) {
            smsIntent.putExtra("sms_body", smsBody);
        }

        //devices without an sms app cannot handle the intent
        if (smsIntent.resolveActivity(ctx.getPackageManager()) != null) {
            return smsIntent;
        } else {
            Toast.makeText(ctx, ctx.getString(R.string.err_no_sms_app_found), Toast.LENGTH_SHORT).show();
            smsIntent = null;
        }

        return smsIntent;

    }


    public static void sendEmail(final Context context, final String emailBody) {
        final Intent sendTo;
        sendTo = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));

        // The body is read as HTML and passed as styled text. A chooser is always shown, even when
        // only one mail app exists.
        sendTo.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(emailBody));


        if (sendTo.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(Intent.createChooser(sendTo, context.getString(R.string.helper_choose_your_favorite_mail_app)));
        } else {
            Toast.makeText(context, context.getString(R.string.err_no_mail_app_found), Toast.LENGTH_SHORT).show();
        }

    }


    public static void openExternalIntent(final Context context, final String url) {
        final Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        // No app is checked for, so a URL that nothing can handle makes startActivity throw
        // ActivityNotFoundException.
        context.startActivity(i);
    }

    /**
     * Open Android settings of the app
     */
    public static void openAndroidSettings(Context context, String packageName) {
        final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The argument is parsed as the whole Uri, so callers pass the full form, such as
        // "package:" followed by the package name.
        intent.setData(Uri.parse(packageName));
        context.startActivity(intent);
    }

    public static void copytoClipboard(final Context context, final String clipboardDescription, final String msg) {
        // Below API 11 the text clipboard is used and no label is set. Otherwise the text goes
        // into ClipData, with clipboardDescription as its label.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            copytoClipboardOld(context, msg);
        } else {
            copytoClipboardNew(context, clipboardDescription, msg);
        }
    }

    @SuppressWarnings("deprecation")
    private static void copytoClipboardOld(final Context context, final String msg) {
        android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(msg);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static void copytoClipboardNew(final Context context, final String clipboardDescription, final String msg) {
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);

        ClipData clip = ClipData.newPlainText(clipboardDescription, msg);
        clipboard.setPrimaryClip(clip);
    }


}
