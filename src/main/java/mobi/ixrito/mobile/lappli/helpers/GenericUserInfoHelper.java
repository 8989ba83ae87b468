/*
 * Reads and writes four values in one shared preferences file: three flags and a saved app version
 * code. Each accessor passes the file name and one key to SharedPreferencesHelper. Version
 * tracking needs two calls in order: isAppUpdated compares the running version code with the saved
 * one, and saveCurrentVersionCode then records the running code so later checks report no update.
 */
package mobi.ixrito.mobile.lappli.helpers;

import mobi.ixrito.mobile.lappli.helpers.persistence.sharedpreferences.SharedPreferencesHelper;

public abstract class GenericUserInfoHelper {

    /**
     * Shared preferences file name
     */
    private static final String PREFS_NAME = "sgmobile_prefs_name_1";

    /**
     * Is app updated from R2
     */
    private static final String SHARED_PREFERENCES_IS_UPDATED_FROM_R2 = "sgmobile_prefs_name_1_3";
    /**
     * Saved app version code
     */
    private static final String SHARED_PREFERENCES_CURRENT_VERSION_CODE = "sgmobile_prefs_name_1_1";
    /**
     * First access already completed
     */
    private static final String SHARED_PREFERENCES_FIRST_ACCESS = "sgmobile_prefs_name_1_2";
    /**
     * Is app updated from version 401 or lower
     */
    private static final String SHARED_PREFERENCES_IS_UPDATED_FROM_401_OR_LOWER = "sgmobile_prefs_name_1_4";

    private GenericUserInfoHelper() {

    }

    public static boolean isUpdatedFromR2() {
        return SharedPreferencesHelper.getBoolean(PREFS_NAME, SHARED_PREFERENCES_IS_UPDATED_FROM_R2, false);
    }

    public static void setIsUpdatedFromR2(boolean isUpdatedFromR2) {
        SharedPreferencesHelper.putBoolean(PREFS_NAME, SHARED_PREFERENCES_IS_UPDATED_FROM_R2, isUpdatedFromR2);
    }

    /**
     * Despite the "is" name, this stores an int. It returns -1 when nothing has been saved, which
     * callers can treat as "not yet decided".
     */
    public static int isUpdatedFrom401orLower() {
        return SharedPreferencesHelper.getInteger(PREFS_NAME, SHARED_PREFERENCES_IS_UPDATED_FROM_401_OR_LOWER, -1);
    }

    public static void setIsUpdatedFrom401orLower(int isUpdatedFrom401) {
        SharedPreferencesHelper.putInteger(PREFS_NAME, SHARED_PREFERENCES_IS_UPDATED_FROM_401_OR_LOWER, isUpdatedFrom401);
    }

    public static boolean isFirstAccessCompleted() {
        return SharedPreferencesHelper.getBoolean(PREFS_NAME, SHARED_PREFERENCES_FIRST_ACCESS, false);
    }

    public static void setFirstAccessCompleted(boolean isFirstAccessCompleted) {
        SharedPreferencesHelper.putBoolean(PREFS_NAME, SHARED_PREFERENCES_FIRST_ACCESS, isFirstAccessCompleted);
    }

    public static boolean isAppUpdated() {
        int appVersionCode = TerminalHelper.getAppVersionCode();
        // The default is the running code, so a fresh install with nothing saved reports no
        // update. If 401 is saved and 402 is running, this returns true until
        // saveCurrentVersionCode stores 402.
        int savedVersionCode = SharedPreferencesHelper.getInteger(PREFS_NAME, SHARED_PREFERENCES_CURRENT_VERSION_CODE, appVersionCode);
        return savedVersionCode != appVersionCode;
    }

    public static void saveCurrentVersionCode() {
        // Until this runs after an update is handled, isAppUpdated keeps returning true on every
        // launch.
        SharedPreferencesHelper.putInteger(PREFS_NAME, SHARED_PREFERENCES_CURRENT_VERSION_CODE, TerminalHelper.getAppVersionCode());
    }
}
