package mobi.ixrito.mobile.lappli.helpers.persistence.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;
import androidx.annotation.StringDef;

import java.util.Date;

import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;

/**
 * Helper for SharedPreferences
 */
public abstract class SharedPreferencesHelper {

    //Preferences
    public static final String PREFS_NAME_SG_USER_INFO =                        "sgmobile_prefs_name_0";
    /**
     * Each key is its file name plus a suffix, so this one is "sgmobile_prefs_name_0_1". Values
     * already stored on devices are found by these exact strings, so renaming any name or key
     * leaves the old value unreadable.
     */
    public static final String PREFS_KEY_USER_INFO_TOKEN =                                                          PREFS_NAME_SG_USER_INFO + "_1";
    public static final String PREFS_KEY_USER_INFO_TOKEN_STAR_CODE =                                                PREFS_NAME_SG_USER_INFO + "_2";
    public static final String PREFS_KEY_USER_INFO_SEL_RIGHTS =                                                     PREFS_NAME_SG_USER_INFO + "_3";
    public static final String PREFS_KEY_USER_INFO_TOKEN_STAR_CODE_MUST_BE_SAVED =                                  PREFS_NAME_SG_USER_INFO + "_4";
    public static final String PREFS_KEY_USER_ID_STAT =                                                             PREFS_NAME_SG_USER_INFO + "_5";
    public static final String PREFS_KEY_USER_SAS_OBJECT =                                                          PREFS_NAME_SG_USER_INFO + "_6";
    
    /**
     * The same "_1" suffix used under another file name gives a different key,
     * "sgmobile_prefs_name_1_1", so suffixes only need to be unique within one file.
     */
    public static final String PREFS_NAME_GENERIC_USER_INFO =                   "sgmobile_prefs_name_1";
    public static final String PREFS_KEY_GENERIC_USER_INFO_APP_VERSION_CODE =                                       PREFS_NAME_GENERIC_USER_INFO + "_1";
    public static final String PREFS_KEY_GENERIC_USER_INFO_FIRST_ACCESS_COMPLETED =                                 PREFS_NAME_GENERIC_USER_INFO + "_2";
    public static final String PREFS_KEY_GENERIC_USER_INFO_IS_UPDATED_FROM_R2 =                                     PREFS_NAME_GENERIC_USER_INFO + "_3";
    public static final String PREFS_KEY_GENERIC_USER_INFO_IS_UPDATED_FROM_401 =                                    PREFS_NAME_GENERIC_USER_INFO + "_4";

    public static final String PREFS_NAME_THEME =                               "sgmobile_prefs_name_2";
    public static final String PREFS_KEY_USER_THEME =                                                               PREFS_NAME_THEME + "_0";

    public static final String PREFS_NAME_SETTING =                             "sgmobile_prefs_name_3";
    public static final String PREFS_KEY_SETTING_SHOW_OUTSTANDING =                                                 PREFS_NAME_SETTING + "_0";
    public static final String PREFS_KEY_SETTING_SHOW_BALANCE =                                                     PREFS_NAME_SETTING + "_1";
    /**
     * The suffixes here are not in declaration order: "_3" belongs to this key and "_2" to the
     * next one. Each key is bound by its string, not by its position, so swapping them would
     * exchange stored settings.
     */
    public static final String PREFS_KEY_SETTING_SHOW_LAST_TRANSACTION =                                            PREFS_NAME_SETTING + "_3";
    public static final String PREFS_KEY_SETTING_SHOW_TRANSACTION_PROCESSING =                                      PREFS_NAME_SETTING + "_2";
    public static final String PREFS_KEY_SETTING_DISPLAY_WARNING_HOME =                                             PREFS_NAME_SETTING + "_4";

    public static final String PREFS_NAME_LAUNCHER =                            "sgmobile_prefs_name_4";
    public static final String PREFS_KEY_LAUNCHER_DESKTOP_SCREENS =                                                 PREFS_NAME_LAUNCHER + "_0";

    public static final String PREFS_NAME_NOTIFICATION =                        "sgmobile_prefs_name_5";
    public static final String PREFS_KEY_NOTIFICATION_OOB_ENROLED =                                                 PREFS_NAME_NOTIFICATION + "_0";
    public static final String PREFS_KEY_NOTIFICATION_GTW_ENROLLED =                                                PREFS_NAME_NOTIFICATION + "_1";
    public static final String PREFS_KEY_NOTIFICATION_REGISTRATION_ID =                                             PREFS_NAME_NOTIFICATION + "_3";
    public static final String PREFS_KEY_NOTIFICATION_APP_VERSION =                                                 PREFS_NAME_NOTIFICATION + "_4";
    public static final String PREFS_KEY_NOTIFICATION_SAVED_TIME =                                                  PREFS_NAME_NOTIFICATION + "_5";

    public static final String PREFS_NAME_OOB =                                 "sgmobile_prefs_name_6";
    public static final String PREFS_KEY_OOB_TS =                                                                   PREFS_NAME_OOB + "_0";
    public static final String PREFS_KEY_OOB_TERMINAL_NAME =                                                        PREFS_NAME_OOB + "_1";
    public static final String PREFS_KEY_OOB_IS_ALREADY_ENROLLED =                                                  PREFS_NAME_OOB + "_2";

    public static final String PREFS_NAME_BUDGET_PRESENTATION =                 "sgmobile_prefs_name_7";
    public static final String PREFS_KEY_LAUNCHER_PRESENTATION =                                                    PREFS_NAME_BUDGET_PRESENTATION + "_0";

    public static final String PREFS_NAME_CONVERTER_REQUEST_DATE =              "sgmobile_prefs_name_8";
    public static final String PREFS_KEY_CONVERTER_REQUEST_DATE =                                                   PREFS_NAME_CONVERTER_REQUEST_DATE + "_0";

    public static final String PREFS_NAME_TIMELINE =                            "sgmobile_prefs_name_9";
    public static final String PREFS_KEY_TIMELINE_DATE_TIMELINE =                                                   PREFS_NAME_TIMELINE + "_0";
    public static final String PREFS_KEY_TIMELINE_DATE_BUDGET =                                                     PREFS_NAME_TIMELINE + "_1";

    public static final String PREFS_NAME_MAIL =                                "sgmobile_prefs_name_10";
    public static final String PREFS_KEY_MAIL_IS_FIRST_NEW_MAIL =                                                   PREFS_NAME_MAIL + "_0";

    public static final String PREFS_NAME_SECURITY_PASS =                       "sgmobile_prefs_name_11";
    public static final String PREFS_KEY_SECURITY_PASS_ACTIVE =                                                     PREFS_NAME_SECURITY_PASS + "_0";

    /**
     * Private constructor to avoid instantiation
     */
    private SharedPreferencesHelper() {
    }

    /**
     * Puts a string in a SharedPreferences
     *
     * @param prefsName the SharedPreferences name
     * @param key       the key to store the value
     * @param value     the value to store
     */
    public static void putString(@SharedPreferenceName final String prefsName, @SharedPreferenceKey final String key, final String value) {
        // The value is not logged since it may hold a token or a code
        LogHelper.logInfo("Put string into shared preference [" + prefsName + " - " + key + "]");
        // MODE_PRIVATE keeps the file readable only under this app's user ID. The platform caches
        // the instance per name, so looking it up on every call stays cheap.
        SharedPreferences prefs = SGContext.getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // apply() updates memory at once and writes to disk in the background. A later get in the
        // same process sees the new value, but a disk write failure is not reported.
        prefs.edit().putString(key, value).apply();
    }

    /**
     * Gets a String from the SharedPreferences
     *
     * @param prefsName     the SharedPreferences name
     * @param key           the key
     * @param defaultString the default string returned if not found
     * @return the String
     */
    public static String getString(@SharedPreferenceName final String prefsName, @SharedPreferenceKey final String key, String defaultString) {
        SharedPreferences preferences = SGContext.getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return preferences.getString(key, defaultString);
    }


    /**
     * Puts a boolean in a SharedPreferences
     *
     * @param prefsName the SharedPreferences name
     * @param key       the key to store the value
     * @param value     the value to store
     */
    public static void putBoolean(@SharedPreferenceName final String prefsName, @SharedPreferenceKey final String key, final Boolean value) {
        // Unlike putString, the value is logged here.
        LogHelper.logInfo("Put boolean into shared preference [" + prefsName + " - " + key + " - " + value + "]");
        SharedPreferences prefs = SGContext.getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // The value is unboxed, so a null Boolean throws a NullPointerException before anything is
        // stored.
        prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * Gets a Boolean from the SharedPreferences
     *
     * @param prefsName the SharedPreferences name
     * @param key       the key
     * @param defaulFt  the default boolean returned if not found
     * @return the boolean
     */
    public static boolean getBoolean(@SharedPreferenceName final String prefsName, @SharedPreferenceKey final String key, final boolean defaulFt) {
        SharedPreferences preferences = SGContext.getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // A value stored under this key with another type makes the platform throw a
        // ClassCastException, not return the default.
        return preferences.getBoolean(key, defaulFt);
    }

    /**
     * Puts a integer in a SharedPreferences
     *
     * @param prefsName the SharedPreferences name
     * @param key       the key to store the value
     * @param value     the value to store
     */
    public static void putInteger(@SharedPreferenceName final String prefsName, @SharedPreferenceKey final String key, final int value) {
        LogHelper.logInfo("Put integer into shared preference [" + prefsName + " - " + key + " - " + value + "]");
        SharedPreferences prefs = SGContext.getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        prefs.edit().putInt(key, value).apply();
    }

    /**
     * Gets a integer from the SharedPreferences
     *
     * @param prefsName      the SharedPreferences name
     * @param key            the key
     * @param defaultInteger the default integer returned if not found
     * @return the integer
     */
    public static int getInteger(@SharedPreferenceName final String prefsName, @SharedPreferenceKey final String key, final int defaultInteger) {
        SharedPreferences preferences = SGContext.getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // The key must have been written with putInteger. A value written with putLong is a
        // different type and is not converted.
        return preferences.getInt(key, defaultInteger);
    }

    /**
     * Puts a long in a SharedPreferences
     *
     * @param prefsName the SharedPreferences name
     * @param key       the key to store the value
     * @param value     the value to store
     */
    public static void putLong(@SharedPreferenceName final String prefsName, @SharedPreferenceKey final String key, final long value) {
        LogHelper.logInfo("Put long into shared preference [" + prefsName + " - " + key + " - " + value + "]");
        SharedPreferences prefs = SGContext.getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        prefs.edit().putLong(key, value).apply();
    }

    /**
     * Gets a long from the SharedPreferences
     *
     * @param prefsName    the SharedPreferences name
     * @param key          the key
     * @param defaultlong the default long returned if not found
     * @return la long
     */
    public static long getLong(@SharedPreferenceName final String prefsName, @SharedPreferenceKey final String key, final long defaultlong) {
        SharedPreferences preferences = SGContext.getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return preferences.getLong(key, defaultlong);
    }

    /**
     * Puts a date in a SharedPreferences
     *
     * @param prefsName the SharedPreferences name
     * @param key       the key to store the value
     * @param date      the value to store
     */
    public static void putDate(@SharedPreferenceName final String prefsName, @SharedPreferenceKey final String key, final Date date) {
        // The date must not be null. Both the log line and the write call getTime() on it.
        LogHelper.logInfo("Put date into shared preference [" + prefsName + " - " + key + " - " + date.getTime() + "]");
        SharedPreferences prefs = SGContext.getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // Dates are stored as epoch milliseconds in a long. A key written here can also be read
        // with getLong: a Date at epoch 0 reads back as 0L.
        prefs.edit().putLong(key, date.getTime()).apply();
    }

    /**
     * Gets a date from the SharedPreferences
     *
     * @param prefsName   the SharedPreferences name
     * @param key         the key
     * @param defaultDate the default date returned if not found
     * @return the date
     */
    public static Date getDate(@SharedPreferenceName final String prefsName, @SharedPreferenceKey final String key, final Date defaultDate) {
        SharedPreferences preferences = SGContext.getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // defaultDate.getTime() is evaluated even when the key exists, so a null default throws. A
        // missing key returns a new Date equal to the default.
        long dateMillis = preferences.getLong(key, defaultDate.getTime());
        // A new Date is returned on every call, so changing it does not affect what is stored.
        return new Date(dateMillis);
    }
    
    /**
     * Checks if the SharedPreferences has a key
     *
     * @param prefsName the SharedPreferences name
     * @param key       the key to check
     * @return true if this SharedPreferences has the key, false otherwise
     */
    public static boolean hasKey(@SharedPreferenceName final String prefsName, @SharedPreferenceKey final String key) {
        SharedPreferences preferences = SGContext.getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // This is the only way to tell an absent key from a stored value equal to the default
        // passed to a getter.
        return preferences.contains(key);
    }

    /**
     * Remove all values for the specified shared preferences
     *
     * @param prefName the SharedPreferences name
     */
    public static void clearSharedPreferences(@SharedPreferenceName final String prefName) {
        // clear() takes effect even if other puts on this file are still pending. Keys written
        // after this call survive.
        SGContext.getContext().getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().clear().apply();
    }

    /**
     * Remove all values
     */
    public static void clearAllSharedPreferences() {
        // Each file is cleared in its own editor, so the clears are not atomic as a whole. Files
        // not listed here keep their values.
        SGContext.getContext().getSharedPreferences(PREFS_NAME_NOTIFICATION, Context.MODE_PRIVATE).edit().clear().apply();
        SGContext.getContext().getSharedPreferences(PREFS_NAME_GENERIC_USER_INFO, Context.MODE_PRIVATE).edit().clear().apply();
        SGContext.getContext().getSharedPreferences(PREFS_NAME_SETTING, Context.MODE_PRIVATE).edit().clear().apply();
        SGContext.getContext().getSharedPreferences(PREFS_NAME_THEME, Context.MODE_PRIVATE).edit().clear().apply();
        SGContext.getContext().getSharedPreferences(PREFS_NAME_LAUNCHER, Context.MODE_PRIVATE).edit().clear().apply();
        SGContext.getContext().getSharedPreferences(PREFS_NAME_SG_USER_INFO, Context.MODE_PRIVATE).edit().clear().apply();
        SGContext.getContext().getSharedPreferences(PREFS_NAME_OOB, Context.MODE_PRIVATE).edit().clear().apply();
        SGContext.getContext().getSharedPreferences(PREFS_NAME_TIMELINE, Context.MODE_PRIVATE).edit().clear().apply();
        SGContext.getContext().getSharedPreferences(PREFS_NAME_MAIL, Context.MODE_PRIVATE).edit().clear().apply();
        SGContext.getContext().getSharedPreferences(PREFS_NAME_BUDGET_PRESENTATION, Context.MODE_PRIVATE).edit().clear().apply();
        SGContext.getContext().getSharedPreferences(PREFS_NAME_CONVERTER_REQUEST_DATE, Context.MODE_PRIVATE).edit().clear().apply();
        SGContext.getContext().getSharedPreferences(PREFS_NAME_SECURITY_PASS, Context.MODE_PRIVATE).edit().clear().apply();
    }


    /**
     * This marks parameters meant to take a PREFS_NAME_ constant. The annotation itself lists no
     * allowed values.
     */
    @StringDef
    public @interface SharedPreferenceName {
    }

    /**
     * This marks parameters meant to take a PREFS_KEY_ constant. The key should belong to the file
     * passed alongside it.
     */
    @StringDef
    public @interface SharedPreferenceKey {
    }
}
