package mobi.ixrito.mobile.lappli.helpers.gdb;

import android.content.Context;
import android.content.SharedPreferences;

import mobi.ixrito.mobile.lappli._components.SGContext;

/**
 * The spendings settings (EDD) that the spendings web pages save through the JavaScript bridge and
 * read back: the envelope amount, the accounts it covers, whether it is on, and what is shown.
 * They are kept in the app's preferences. Once the spendings are on, the user has passed their
 * first access (information) page.
 */
public final class EddSettings {

    private static final String PREFS_NAME = "sgmobile_prefs_name_edd";

    private static final String KEY_BALANCE = "balance";
    private static final String KEY_PRESTAS = "prestas";
    private static final String KEY_ACTIVE = "active";
    private static final String KEY_DISPLAY_BALANCE = "display_balance";
    private static final String KEY_DISPLAY_DETAIL = "display_detail";
    private static final String KEY_DISPLAY_TOTAL = "display_total";
    private static final String KEY_DISPLAY_BATTERY_BY_DEFAULT = "display_battery_by_default";

    private EddSettings() {
    }

    private static SharedPreferences prefs() {
        return SGContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getBalance() {
        return prefs().getString(KEY_BALANCE, "");
    }

    public static void setBalance(String balance) {
        prefs().edit().putString(KEY_BALANCE, balance).apply();
    }

    /** The accounts the envelope covers, joined with ",". */
    public static String getPrestas() {
        return prefs().getString(KEY_PRESTAS, "");
    }

    public static void setPrestas(String prestas) {
        prefs().edit().putString(KEY_PRESTAS, prestas).apply();
    }

    public static boolean getActive() {
        return prefs().getBoolean(KEY_ACTIVE, false);
    }

    public static void setActive(boolean active) {
        prefs().edit().putBoolean(KEY_ACTIVE, active).apply();
    }

    public static boolean getDisplayBalance() {
        return prefs().getBoolean(KEY_DISPLAY_BALANCE, false);
    }

    public static void setDisplayBalance(boolean display) {
        prefs().edit().putBoolean(KEY_DISPLAY_BALANCE, display).apply();
    }

    public static boolean getDisplayDetail() {
        return prefs().getBoolean(KEY_DISPLAY_DETAIL, false);
    }

    public static void setDisplayDetail(boolean display) {
        prefs().edit().putBoolean(KEY_DISPLAY_DETAIL, display).apply();
    }

    public static boolean getDisplayTotal() {
        return prefs().getBoolean(KEY_DISPLAY_TOTAL, false);
    }

    public static void setDisplayTotal(boolean display) {
        prefs().edit().putBoolean(KEY_DISPLAY_TOTAL, display).apply();
    }

    public static boolean getDisplayBatteryByDefault() {
        return prefs().getBoolean(KEY_DISPLAY_BATTERY_BY_DEFAULT, false);
    }

    public static void setDisplayBatteryByDefault(boolean display) {
        prefs().edit().putBoolean(KEY_DISPLAY_BATTERY_BY_DEFAULT, display).apply();
    }
}
