package mobi.ixrito.mobile.lappli.gui.activities.inapp;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;
import java.sql.Timestamp;
import java.util.Calendar;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.persistence.internalStorage.inapp.InAppDataRetriever;

/**
 * Manages InApp features :<br/>
 * - Has InApp Transactions in progress<br/>
 * - Ends the InApp transaction and returns to the calling application
 *
 */

public abstract class InappHelper {

    /**
     * The key name which is returned to the calling application.
     */
    private static final String EXTRA_KEY_RETURN_CODE = "returnCode";

    /**
     * List of the timestamp limits, in minutes.
     */
    public enum InAppTimestampLimitsEnum {
        /**
         * The timestamp is considered as ok if the current time isn't exceeded 4 minutes
         * of the one of the transaction.
         */
        TIMESTAMP_OK(4),
        /**
         * The timestamp is considered as Exceed if the current time is exceeded 4 minutes
         * of the one of the transaction.
         */
        TIMESTAMP_4_MINUTES_EXCEED(4),
        /**
         * In that case we consider that the user has "rejected" its InApp Transaction
         */
        TIMESTAMP_20_MINUTES_EXCEED(20);

        /**
         * Optimal timestamp limit for the InApp functionality
         */
        private int mTimestampLimit;

        /**
         * Constructor
         *
         * @param timestampLimit The timestamp limit
         */
        InAppTimestampLimitsEnum(int timestampLimit) {
            mTimestampLimit = timestampLimit;
        }

        public int getTimestampLimit() {
            return mTimestampLimit;
        }
    }

    /**
     * List of the return codes for the InApp functionality.
     */
    public enum InAppReturnCodes {
        /**
         * These numbers are sent to the calling application as strings in the result Intent, so
         * changing a value changes what the caller receives.
         */
        SUCCESS(0),
        TRANSACTION_REFUSED(1),
        TRANSACTION_ABORTED(2),
        ERROR_AUTHENT(3),
        ERROR_TIMEOUT(4),
        ERROR_TECH(99);

        /**
         * Optimal return code for the InApp functionality
         */
        private int mReturnCode;

        /**
         * Constructor
         *
         * @param returnCode The ReturnCode
         */
        InAppReturnCodes(int returnCode) {
            mReturnCode = returnCode;
        }

        public int getReturnCode() {
            return mReturnCode;
        }
    }

    /**
     * @return The timestamp limit of the InApp transaction if it is passed or not
     */
    public static InAppTimestampLimitsEnum getInAppTimestampExceed() {
        // Assumes saved InApp data is present; the saved transaction time becomes the reference
        // for both limits below.
        Calendar timeTransactionInApp = Calendar.getInstance();
        timeTransactionInApp.setTime(InAppDataRetriever.getInstance().getEntity().getTimestamp());
        // If the current timestamp is exceeded the optimal time, clear all the InApp saved data from the memory.
        Calendar timeLimitExceed20Minutes = Calendar.getInstance();
        // The 20-minute limit must be tested before the 4-minute one. Anything older than 20
        // minutes is also older than 4, so the reverse order would never report
        // TIMESTAMP_20_MINUTES_EXCEED and would never clear the data here.
        timeLimitExceed20Minutes.add(Calendar.MINUTE,
                -InAppTimestampLimitsEnum.TIMESTAMP_20_MINUTES_EXCEED.getTimestampLimit());
        // True only when now minus 20 minutes is strictly later than the transaction time. A
        // transaction exactly 20 minutes old is not counted as exceeded.
        if (1 == timeLimitExceed20Minutes.compareTo(timeTransactionInApp)) {
            InAppDataRetriever.getInstance().clearInAppDataFromMemory();
            return InAppTimestampLimitsEnum.TIMESTAMP_20_MINUTES_EXCEED;
        }
        Calendar timeLimitExceed4Minutes = Calendar.getInstance();
        timeLimitExceed4Minutes.add(Calendar.MINUTE,
                -InAppTimestampLimitsEnum.TIMESTAMP_4_MINUTES_EXCEED.getTimestampLimit());
        // Example: a transaction saved at minute 0 and checked at minute 5 gives a limit of minute
        // 1, which is later, so TIMESTAMP_4_MINUTES_EXCEED is returned. Checked at minute 3, the
        // limit is minute -1 and TIMESTAMP_OK is returned.
        if (1 == timeLimitExceed4Minutes.compareTo(timeTransactionInApp)) {
            return InAppTimestampLimitsEnum.TIMESTAMP_4_MINUTES_EXCEED;
        }
        return InAppTimestampLimitsEnum.TIMESTAMP_OK;
    }

    /**
     * Checks if the current transaction ID is an InApp one (means valid)
     *
     * @param seaTxId The current SEA transaction ID.
     * @return True if the transaction ID is from an InApp transaction, else returns false.
     */
    public static boolean isInAppTransaction(String seaTxId) {
        // The short-circuit ensures the entity is read only when data is saved. If data is saved,
        // a null seaTxId throws NullPointerException.
        return InAppDataRetriever.getInstance().areInAppDataSavedInMemory() &&
                seaTxId.equals(InAppDataRetriever.getInstance().getEntity().getSeaTransactionId());
    }

    /**
     * @return If the current transaction doesn't exceed the optimal time (within 4 minutes)
     */
    public static boolean isValidInAppTransactionInProgress() {
        if (InAppDataRetriever.getInstance().areInAppDataSavedInMemory()) {
            // Also clears the data if the transaction is older than 20 minutes.
            InAppTimestampLimitsEnum timestampLimits = getInAppTimestampExceed();
            // Exclude the case when the current transaction exceed more the optimal time to be able to complete
            // using the InApp functionality
            if (InAppTimestampLimitsEnum.TIMESTAMP_OK == timestampLimits) {
                return true;
            } else {
                // Clears the data for the 4-minute case too, so after any non-OK result no InApp
                // data is left saved.
                InAppDataRetriever.getInstance().clearInAppDataFromMemory();
            }
        }
        return false;
    }

    /**
     * Checks the string (inapp token).
     *
     * @param inAppToken The InApp token.
     * @return If the InApp token is valid or not.
     */
    public static boolean isInAppTokenValid(String inAppToken) {
        // Rejects only null and the empty string; a whitespace-only token passes.
        if (inAppToken == null || inAppToken.isEmpty()) {
            LogHelper.logInfo("InappHelper", "invalid in app token");
            return false;
        }
        return true;
    }

    /**
     * Checks the strings (callback package and callback activity).
     *
     * @param callbackPackage  The callback package of the application which is calling us.
     * @param callbackActivity The callback activity of the application which is calling us.
     * @return True if such couple of package and activity can be resolved to an activity, else false.
     */
    public static boolean isInAppCallbackValid(String callbackPackage, String callbackActivity) {

        // Checks the callback is not empty
        if (callbackPackage != null && callbackActivity != null) {
            if (!callbackPackage.isEmpty() && !callbackActivity.isEmpty()) {

                Intent testIntent = new Intent();
                // The activity name is relative to the package. For example, package "a.b" and
                // activity "Home" give class "a.b.Home". finishInAppWithCode builds the same name.
                testIntent.setClassName(callbackPackage, callbackPackage + "." + callbackActivity);
                //check that intent can be resolved
                if (SGContext.getContext().getPackageManager().resolveActivity(testIntent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    return true;
                }
            }
        }

        // Invalid callbacks data
        LogHelper.logInfo("InappHelper", "invalid in app callback");
        return false;
    }

    /**
     * Ends In App process with an error (ERROR_TECH)
     *
     * @param weakActivityReference the activity reference
     */
    public static void finishInAppWithError(final WeakReference weakActivityReference) {

        // Sends ERROR_TECH, which reaches the caller as "99".
        finishInAppWithCode(weakActivityReference, InAppReturnCodes.ERROR_TECH);
    }

    /**
     * @param weakActivityReference the activity reference
     * @param returnCode            InApp return code
     */
    public static void finishInAppWithCode(final WeakReference weakActivityReference, InAppReturnCodes returnCode) {

        LogHelper.logInfo("InappHelper", "finishInAppWithCode : " + returnCode);
        // If no callback is stored, nothing is launched, but the data is still cleared and the
        // activity is finished below.
        if (InAppDataRetriever.getInstance().areCallbackPackageAndActivityAvailable()) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(
                    InAppDataRetriever.getInstance().getEntity().getCallbackPackage(),
                    InAppDataRetriever.getInstance().getEntity().getCallbackPackage()
                            + '.' + InAppDataRetriever.getInstance().getEntity().getCallbackActivity()));

            // The extra key is the full callback class name plus ".returnCode", for example
            // "a.b.Home.returnCode". The value is the code as a string, for example "0" for
            // SUCCESS.
            intent.putExtra(
                    InAppDataRetriever.getInstance().getEntity().getCallbackPackage()
                            + '.' + InAppDataRetriever.getInstance().getEntity().getCallbackActivity()
                            + '.' + EXTRA_KEY_RETURN_CODE, Integer.toString(returnCode.getReturnCode()));

            // Launch the calling application's callback activity with the return code
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            ((AppCompatActivity) weakActivityReference.get()).startActivity(intent);
            ((AppCompatActivity) weakActivityReference.get()).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }

        // Runs whether or not the callback was launched, so a finished transaction never stays
        // saved.
        InAppDataRetriever.getInstance().clearInAppDataFromMemory();

        ((AppCompatActivity) weakActivityReference.get()).finish();

    }
}
