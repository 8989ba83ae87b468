package mobi.ixrito.mobile.lappli.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.helpers.persistence.db.DBMailsHelper;
import mobi.ixrito.mobile.lappli.helpers.persistence.sharedpreferences.SharedPreferencesHelper;
import mobi.ixrito.mobile.lappli.security.keychain.SGKeyChain;
import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceConfiguration;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.sec.vk.authent.DonneesEntityVkAuthent;
import mobi.ixrito.mobile.lappli.services.sasmobile.authentification.sec.vk.authent.SasObjectEntity;

/**
 * Helper for a given data belonging to an user account
 */
public abstract class UserInfoHelper {

    // *************************
    // ** CONSTANTS & FIELDS **
    // *************************

    private static boolean sIsPosssiblyAuthenticatedLvl2 = false;

    private static DonneesEntityVkAuthent sSasObject;

    private static final String PREFS_NAME = "SGMOBILE_USER_INFO_PREF_FILE";

    private static final String SGMOBILE_USERINFO_IS_ENROLLED_MAIL = "SGMOBILE_USERINFO_IS_ENROLLED_MAIL";
    private static final String SGMOBILE_USERINFO_IS_ENROLLED_BUDGET = "SGMOBILE_USERINFO_IS_ENROLLED_BUDGET";

    /**
     * Unknown profile names count as absent; hasProfile answers false for them.
     */
    private static Map<String, Boolean> sThirdProfiles = new HashMap<String, Boolean>();

    public static Map<String, Boolean> getThirdProfiles () {
        return sThirdProfiles;
    }

    public static void setThirdProfiles (Map<String, Boolean> listProfils) {
        // Keeps the given map itself, so later changes the caller makes to it are seen here.
        sThirdProfiles = listProfils;
    }

    public static boolean hasProfile (String profil1) {
        if (sThirdProfiles.containsKey(profil1)){
            return sThirdProfiles.get(profil1);
        }else {
            return false;
        }
    }


    /** ObjectMapper for the SasObject */
    private static ObjectMapper mMapper = new ObjectMapper();

    /**
     * Default private constructor, to avoid this class to be instanciated
     */
    private UserInfoHelper() {

    }


    /**
     * Remove the saved star client code
     */
    public static void removeStarCodeAndInfos() {
        // Writes the same empty string that getClientCode returns by default, so a removed code
        // and a code never set read the same.
        setClientCode("");
    }

    /**
     * Getter for user current token
     *
     * @return A String containing user's current token
     */
    public static String getToken() {

        // The token, client code, rights and saved-code flag share the file
        // "sgmobile_prefs_name_0" under different keys; an empty string means nothing was stored.
        return SharedPreferencesHelper.getString("sgmobile_prefs_name_0", "sgmobile_prefs_name_0_1", "");

    }

    /**
     * Set the current token for this user
     *
     * @param pToken the token
     */
    public static void setToken(final String pToken) {

        SharedPreferencesHelper.putString("sgmobile_prefs_name_0", "sgmobile_prefs_name_0_1", pToken);

    }


    /**
     * Used to define a list of right for current user
     */
    public enum RightsEnum {
        /**
         * Codes are not unique: ACCOUNTS_GDB_METEO, GDB and STOCK all map to "CNS", so holding CNS
         * grants all three.
         */
        ACCOUNTS_GDB_METEO("CNS"),
        MAILS("GMR"),
        ADD_IBAN("GRI"),
        RIB("IMR"),
        GDB("CNS"),
        SETTINGS("PER"),
        LEVIES("SPR"),
        STOCK("CNS"),
        TRANSFERS_HISTORY("SVI"),
        P2P_PEPS("VIE"),
        VIPON_CREATION("VII"),
        VIPER_CREATION("VPI");

        private String mRightStr;

        private RightsEnum(String right) {
            mRightStr = right;
        }

        public String getRightStr() {
            return String.valueOf(mRightStr);
        }
    }

    /**
     * Get the current user's rights
     *
     * @return List of rights for current user
     */
    public static List<String> getRights() {
        // Rights are stored as one comma-joined string; an empty string means none were saved.
        final String rightsString = SharedPreferencesHelper.getString("sgmobile_prefs_name_0", "sgmobile_prefs_name_0_3", "");
        final List<String> rights;
        if (!"".equals(rightsString)) {
            // Arrays.asList gives a fixed-size list, so callers cannot add or remove on this path.
            // Codes are not trimmed, so "CNS, GMR" would yield " GMR".
            rights = Arrays.asList(rightsString.split(","));
        } else {
            // S'il n'y a pas de sharedpref alors on met les droits mutualisés
            rights = new ArrayList<String>();
            rights.add(RightsEnum.ACCOUNTS_GDB_METEO.getRightStr());
            rights.add(RightsEnum.MAILS.getRightStr());
            rights.add(RightsEnum.ACCOUNTS_GDB_METEO.getRightStr());
            rights.add(RightsEnum.TRANSFERS_HISTORY.getRightStr());
            rights.add(RightsEnum.GDB.getRightStr());
            rights.add(RightsEnum.P2P_PEPS.getRightStr());
            rights.add(RightsEnum.LEVIES.getRightStr());

            // The default set is written back, so later calls take the stored branch.
            setRights(rights);
        }

        return rights;
    }

    /**
     * Set the users rights
     *
     * @param rights the rights to save
     */
    public static void setRights(final List<String> rights) {

        // Example: ["CNS","GMR"] is stored as "CNS,GMR". A null list writes nothing and keeps the
        // old rights. An empty list writes "", which getRights treats as unset and replaces with
        // the defaults.
        String rightsString = "";
        if (rights != null) {
            for (String ref : rights) {
                if (!"".equals(rightsString)) {
                    rightsString += ("," + ref);
                } else {
                    rightsString = ref;
                }
            }

            // Save
            SharedPreferencesHelper.putString("sgmobile_prefs_name_0", "sgmobile_prefs_name_0_3", rightsString);
        }
    }

    /**
     * Checks if the given right is present in user's rights
     *
     * @param pRightEnum the {@link RightsEnum} to retrieve
     * @return true if user has this right (as a resource name)
     */
    public static boolean hasRight(final RightsEnum pRightEnum) {
        // A null right is false without reading preferences; otherwise every call reloads and
        // splits the stored string.
        return (pRightEnum == null) ? false : getRights().contains(pRightEnum.getRightStr());
    }

    /**
     * Get the current user's star customer code
     *
     * @return A {@link String} with customer code to given for server authentification in Star (can be an empty String if none)
     */
    public static String getClientCode() {

        return SharedPreferencesHelper.getString("sgmobile_prefs_name_0", "sgmobile_prefs_name_0_2", "");

    }

    /**
     * Set the user's star client code
     *
     * @param starCustomerCode A String containing the star client code
     */
    public static void setClientCode(final String starCustomerCode) {

        SharedPreferencesHelper.putString("sgmobile_prefs_name_0", "sgmobile_prefs_name_0_2", starCustomerCode);

    }

    /**
     * Removes SI data
     */
    public static void removeSIData() {

        CacheHelper.getCacheManagerForService().invalidate();

    }

    public static void removeLocalData() {
        DBMailsHelper.deleteAllLocalDraft();
    }

    /**
     * Removes user cookies for service
     */
    public static void removeCookies() {
        LogHelper.logVerbose("removeCookies()");
        SasMobServiceConfiguration configServiceTmp = new SasMobServiceConfiguration();
        configServiceTmp.getCookieStore().clear();
    }

    /**
     * Removes user SI key (after disconnection)
     */
    public static void removeSIKey() {
        SGKeyChain.getInstance().deleteKey(null,SGKeyChain.SGKeyType.SI);
    }

    /**
     * Removes user J60 key (after creation of key)
     */
    public static void removeJ60Keys() {
        SGKeyChain.getInstance().deleteJ60Keys();
    }

    /**
     * Removes user J14 key (after creation of key)
     */
    public static void removeJ14Keys() {
        SGKeyChain.getInstance().deleteJ14Keys();
    }

    /**
     * Indicate if must saved client code is active or not
     * @return true if active, false otherwise
     */
    public static boolean mustUsedSavedClientCode() {
        return SharedPreferencesHelper.getBoolean("sgmobile_prefs_name_0", "sgmobile_prefs_name_0_4", false);
    }

    /**
     * Set the saved client code activation
     * @param pIsMustSavedClientCode true if active, false otherwise
     */
    public static void setMustUsedSavedClientCode(final boolean pIsMustSavedClientCode) {
        SharedPreferencesHelper.putBoolean("sgmobile_prefs_name_0", "sgmobile_prefs_name_0_4", pIsMustSavedClientCode);
    }

    /**
     * Returns if user is authenticated on possibly level 2 (can know that except after authentication, and except with financial accounts user, all subsequent authentications will be 2)
     *
     * @return true if user is already authenticated on level 1
     */
    public static boolean isAuthenticatedPossiblyLvl2() {
        // Held only in memory, so it is false again in every new process until it is set.
        return sIsPosssiblyAuthenticatedLvl2;
    }

    /**
     * Set the information if user is authenticated on possibly level 2 (can know that except after authentication, and except with financial accounts user, all subsequent authentications will be 2)
     * @param pIsPosssiblyAuthenticatedLvl2 true if user is authenticated on level 1, false otherwise
     */
    public static void setAuthenticatedPossiblyLvl2(final boolean pIsPosssiblyAuthenticatedLvl2) {
        sIsPosssiblyAuthenticatedLvl2 = pIsPosssiblyAuthenticatedLvl2;
    }


    /**
     * Read user informations ( user use Mail fonctionality ? )
     *
     */
    public static boolean isEnrolledMail(){
        SharedPreferences lSignInPref = SGContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Uses its own preference file, not SharedPreferencesHelper; a user with no saved value
        // counts as enrolled.
        return lSignInPref.getBoolean(SGMOBILE_USERINFO_IS_ENROLLED_MAIL, true);
    }

    /**
     * Save user informations ( user use Mail fonctionality ? )
     *
     */
    public static void setEnrolledMail(boolean isEnrolledMail){
        SharedPreferences settings = SGContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = settings.edit();
        mEditor.putBoolean(SGMOBILE_USERINFO_IS_ENROLLED_MAIL, isEnrolledMail);

        // The budget flag below is written the same way.
        applyModifications(mEditor);
    }

    /**
     * Read user informations ( user use Budget fonctionality ? )
     *
     */
    public static boolean isEnrolledBudget(){
        SharedPreferences lSignInPref = SGContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return lSignInPref.getBoolean(SGMOBILE_USERINFO_IS_ENROLLED_BUDGET, true);
    }

    /**
     * Save user informations ( user use Budget fonctionality ? )
     *
     */
    public static void setEnrolledBudget(boolean isEnrolledBudget){
        SharedPreferences settings = SGContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = settings.edit();
        mEditor.putBoolean(SGMOBILE_USERINFO_IS_ENROLLED_BUDGET, isEnrolledBudget);

        applyModifications(mEditor);
    }

    /**
     * Enum for differents state of user
     * with security pass
     */
    public enum IsEnrolledSecurityPass{
        /**
         * NOT_SAVED (-1) is the default that isEnrolledSecurityPass returns when nothing has been
         * stored.
         */
        NOT_SAVED(-1),
        NOT_ENROLLED_SECURITY_PASS (0),
        ENROLLED_SECURITY_PASS (1);

        private int mIsEnrolled;

        private IsEnrolledSecurityPass(int pIsEnrolled){
            mIsEnrolled = pIsEnrolled;
        }

        /**
         * Getter
         * @return the value of the enum
         */
        public int getValue(){
            return mIsEnrolled;
        }
    }


    /**
     * Returns the saved local data Object (with C6INF value)
     *
     * @return the saved object as a JSON {@link String}
     */
    public static String getSasObjectAsString() {
        // Returns an empty string when nothing has been saved.
        return SharedPreferencesHelper.getString("sgmobile_prefs_name_1", "sgmobile_prefs_name_0_6", "");
    }

    /**
     * Returns the saved local data Object (with C6INF value)
     *
     * @return a {@link SasObjectEntity}
     */
    public static SasObjectEntity getSasObject() {
        SasObjectEntity object = null;
        try {
            // Absent or malformed JSON makes this return null instead of throwing.
            object = mMapper.readValue(getSasObjectAsString(), SasObjectEntity.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Set the saved data (with C6INF value)
     * @param objectData the data to save
     * @param isClientCodeSaved whether the client code is saved; nothing is saved if null
     */
    public static void setSasObject(final DonneesEntityVkAuthent objectData,final Boolean isClientCodeSaved) {
        // A null flag writes nothing and leaves the previous saved object in place.
        if (isClientCodeSaved != null){
            SasObjectEntity sasObject = new SasObjectEntity();
            sasObject.setObjectData(objectData);
            sasObject.setLocalData(isClientCodeSaved);
            // Changes the shared mapper, so every later serialization through mMapper also leaves
            // out null fields.
            mMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
            try {
                SharedPreferencesHelper.putString("sgmobile_prefs_name_1", "sgmobile_prefs_name_0_6", mMapper.writeValueAsString(sasObject));
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
    }

    public static int isEnrolledSecurityPass(){

        // Returns the raw int; compare it with IsEnrolledSecurityPass.getValue().
        return SharedPreferencesHelper.getInteger("sgmobile_prefs_name_11", "sgmobile_prefs_name_11_0", IsEnrolledSecurityPass.NOT_SAVED.getValue());

    }

    /**
     * @param pIsEnrolledSecurityPass
     * @see {@link IsEnrolledSecurityPass}
     */
    public static void setEnrolledSecurityPass(final int pIsEnrolledSecurityPass) {
        // Expects one of the IsEnrolledSecurityPass values; any int is stored as given.
        SharedPreferencesHelper.putInteger("sgmobile_prefs_name_11", "sgmobile_prefs_name_11_0", pIsEnrolledSecurityPass);
    }

    private static void applyModifications(SharedPreferences.Editor pPref) {
        // apply writes asynchronously from API 9; older versions fall back to the blocking commit.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
            pPref.apply();
        else
            pPref.commit();
    }
}
