package mobi.ixrito.mobile.lappli.helpers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.helpers.persistence.sharedpreferences.SharedPreferencesHelper;

/**
 * Helper qui permet la transition de d'anciennes données vers la prochaine release applicative.
 * Normalement ne devrait être utilisé que pour la transition réalisée avec la release 3.
 * (voir méthode {@link #startR2ToR3TransitionIfNeeded()} )
 *
 */
public abstract class OldDataHelper {

    private OldDataHelper() {
    }


    // Définition des anciens noms
    private static final String OLD_PREFS_NAME_1                       = "SGMOBILE_USER_INFO_PREF_FILE";
    private static final String OLD_PREFS_NAME_2                       = "SGMOBILE_PREF_FILE";
    private static final String OLD_PREFS_NAME_3                       = "PEPSPreferences";
    private static final String OLD_PREFS_NAME_4                       = "oobPreferences";
    private static final String OLD_PREFS_NAME_5                       = "SGMOBILE_DB_VERSION";
    private static final String OLD_PREFS_NAME_6                       = "SGMOBILE_SERVICE_PREF_FILE";
    private static final String OLD_PREFS_NAME_7                       = "SGMOBILE_ERROR_PREF_FILE";
    private static final String OLD_PREFS_NAME_8                       = "HomeActivity";
    private static final String OLD_PREFS_NAME_9                       = "mobi.ixrito.mobile.lappli.services.middle.filters.section_filter";
    private static final String[] OLD_PREFS_FILES = new String[]{OLD_PREFS_NAME_1, OLD_PREFS_NAME_2, OLD_PREFS_NAME_3, OLD_PREFS_NAME_4, OLD_PREFS_NAME_5, OLD_PREFS_NAME_6, OLD_PREFS_NAME_7, OLD_PREFS_NAME_8, OLD_PREFS_NAME_9};

    private static final String OLD_COOKIE_STORE_KEY_PREFIX            = "cookie";
    private static final String OLD_COOKIE_STORE_KEY_SAS_OOB           = "cookie_store_key_sas_oob";
    private static final String OLD_COOKIE_STORE_KEY_SAS_MOBILE        = "cookie_store_key_sas_mobile";
    private static final String[] OLD_COOKIE_STORES = new String[] {  OLD_COOKIE_STORE_KEY_PREFIX + OLD_COOKIE_STORE_KEY_SAS_OOB, OLD_COOKIE_STORE_KEY_PREFIX + OLD_COOKIE_STORE_KEY_SAS_MOBILE };

    private static final String OLD_KEY_SGMOBILE_USERINFO_TOKEN        = "SGMOBILE_USERINFO_TOKEN";
    private static final String OLD_KEY_SGMOBILE_USERINFO_RIGHTS       = "SGMOBILE_USERINFO_SEL_RIGHTS";
    private static final String OLD_KEY_SGMOBILE_USERINFO_SAVE_CODE_CLIENT = "SGMOBILE_USERINFO_SAVE_CODE_CLIENT";
    private static final String OLD_KEY_SGMOBILE_V2_FIRST_LAUNCH = "FistLaunchV2";
    private static final String OLD_DB_NAME                            = "SGMOBILE_ANDROID";

    /**
     * Permet de lancer la transition R2 -> R3 si besoin.
     * Nettoie toutes les données de l'ancienne version si la transition a eu lieu.
     * Peut être appelée à chaque démarrage s'il faut; Elle n'agit que s'il y a des données de l'ancienne version.
     */
    public static void startR2ToR3TransitionIfNeeded() {
        String token = getOldUserToken();

        if (token != null && !"".equals(token)) {
            GenericUserInfoHelper.setIsUpdatedFromR2(true);

            UserInfoHelper.setToken(token);
            UserInfoHelper.setMustUsedSavedClientCode(getOldMemorizeClientCode());

            // Convertit la chaîne en liste de String
            UserInfoHelper.setRights(getRightsFromR2());

            deleteAllOldSharedPreferences();
            deletedOldDBData();
            deletedAllOldInternalStorage();
        }
    }

    private static void testOldDataDeletion() {
        if(!SharedPreferencesHelper.getString(OLD_PREFS_NAME_1, OLD_KEY_SGMOBILE_USERINFO_TOKEN, "").equals("")) {
            // TODO IHM error can't delete
        }

        boolean internalStorageDeletionOk = false;
        try {
            SGContext.getContext().openFileInput(OLD_COOKIE_STORES[0]);
            internalStorageDeletionOk = false;
        } catch (FileNotFoundException e) {
            internalStorageDeletionOk = true;
        }

        if(!internalStorageDeletionOk) {
            // TODO IHM error can't delete
        }

        boolean databaseDeletionOk = false;
        try {
            SQLiteDatabase db = SQLiteDatabase.openDatabase(OLD_DB_NAME, null, SQLiteDatabase.OPEN_READONLY);
            db.close();
            databaseDeletionOk = false;
        } catch(SQLiteException sqle){
            databaseDeletionOk = true;
        }

        if(!databaseDeletionOk) {
            // TODO IHM error can't delete
        }
    }

    private static String getOldUserToken() {
        return SharedPreferencesHelper.getString(
                OLD_PREFS_NAME_1,
                OLD_KEY_SGMOBILE_USERINFO_TOKEN,
                "");
    }

    private static boolean getOldMemorizeClientCode() {
        return SharedPreferencesHelper.getBoolean(
                OLD_PREFS_NAME_1,
                OLD_KEY_SGMOBILE_USERINFO_SAVE_CODE_CLIENT,
                false);
    }

    private static List<String> getRightsFromR2() {
        List<String> rights = new ArrayList<String>();

        // Convertit la chaîne en liste de String
        String rightsStr = SharedPreferencesHelper.getString(OLD_PREFS_NAME_1, OLD_KEY_SGMOBILE_USERINFO_RIGHTS, "");

        if (rightsStr != null && !rightsStr.isEmpty()) {
            rights = Arrays.asList(rightsStr.split(",")); //Arrays.asList return a fixed-size list backed by the specified array
        }
        return rights;
    }

    private static void deleteAllOldSharedPreferences() {
        for (String prefFile : OLD_PREFS_FILES) {
            SGContext.getContext().getSharedPreferences(prefFile, Context.MODE_PRIVATE).edit().clear().commit();
        }
    }

    private static void deletedOldDBData() {
        SGContext.getContext().deleteDatabase(OLD_DB_NAME);
    }

    private static void deletedAllOldInternalStorage() {
        for(String cookieStore : OLD_COOKIE_STORES) {
            SGContext.getContext().deleteFile(cookieStore);
        }
    }
}
