/*
 * Bridges a web page's JavaScript calls to native settings and navigation. eddRetrieveDataJs reads
 * the EddSettings values the page names and builds a JSON array string by hand, while
 * eddSaveDataJs writes back each key present in a JSSpendingEntity. For a page switch,
 * getActivityToSwitch maps the entity id through SwitchViewEnum to an activity class.
 * getBundleForActivity then builds that activity's extras, using buildPostRequest or
 * buildGetRequest to flatten the entity's view params into a query string. All members are static,
 * and the class holds no mutable state of its own.
 */
package mobi.ixrito.mobile.lappli.gui.fragments._components.webviews;

import android.content.Context;
import android.os.Bundle;

import mobi.ixrito.mobile.lappli.helpers.gdb.EddSettings;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractSgActivity;
import mobi.ixrito.mobile.lappli.gui.activities._components.AbstractHybridActivity;
import mobi.ixrito.mobile.lappli.gui.activities.gdb.GDBMainActivity;
import mobi.ixrito.mobile.lappli.gui.activities.payment.PaymentHomeActivity;
import mobi.ixrito.mobile.lappli.gui.activities.spendings.SpendingsSettingActivity;
import mobi.ixrito.mobile.lappli.gui.activities.transfer.paylibP2P.PaylibP2PEnrollmentActivity;
import mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.entities.JSSpendingEntity;
import mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.entities.JSSwitchPageEntity;
import mobi.ixrito.mobile.lappli.MainActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JavascriptMethodHelper {

    private static final String PARAMS_CHARAC_KEY = "caracURL";
    private static final String PARAMS_CHARAC_ID_PRESTA = "idPrestaTech";

    private JavascriptMethodHelper(){
        // Utility class, not instantiable
    }

    /**
     * Appends each key of params to url as key=value, using '?' for the first pair unless the text
     * built so far already holds one, and '&' after that. Example: url "" with {a:1,b:2} gives
     * "?a=1&b=2", and url "p?x=0" with {a:1} gives "p?x=0&a=1". Null params return url unchanged;
     * a JSONException is logged and null is returned.
     */
    private static String buildGetRequest(String url, JSONObject params){

        String getRequest = null;

        try {
            final StringBuilder getRequestBuilder = new StringBuilder();
            getRequestBuilder.append(url);
            if(params != null) {
                for (Iterator iterator = params.keys(); iterator.hasNext(); ) {
                    final String key = (String) iterator.next();

                    if (getRequestBuilder.toString().contains("?")) {
                        getRequestBuilder.append("&");
                    } else {
                        getRequestBuilder.append("?");
                    }

                    getRequestBuilder.append(key);
                    getRequestBuilder.append("=");
                    getRequestBuilder.append(params.get(key));
                }
            }
            getRequest = getRequestBuilder.toString();

        } catch (JSONException e) {
            LogHelper.logError(e.toString());
        }

        return getRequest;
    }

    /**
     * Builds a form body "k1=v1&k2=v2" with each value read as a string and URL-encoded as UTF-8,
     * so {a:"1", b:"x y"} gives "a=1&b=x+y". The '&' goes in only once the builder is non-empty.
     * Null params give an empty string; a JSON or encoding failure is logged and yields null.
     */
    private static String buildPostRequest(JSONObject params) {
        String postRequest = null;

        try {
            final StringBuilder postRequestBuilder = new StringBuilder();
            if(params != null) {
                for (Iterator iterator = params.keys(); iterator.hasNext(); ) {
                    final String key = (String) iterator.next();
                    if (!postRequestBuilder.toString().isEmpty()) {
                        postRequestBuilder.append("&");
                    }
                    postRequestBuilder.append(key);
                    postRequestBuilder.append("=");
                    postRequestBuilder.append(URLEncoder.encode(params.getString(key), "UTF-8"));
                }
            }
            postRequest = postRequestBuilder.toString();
        } catch (JSONException | UnsupportedEncodingException e) {
            LogHelper.logError(e.toString());
        }

        return postRequest;
    }

    /**
     *
     * @param idRequests : one or more  JSSpendingEntity.SpendingKeyEnum.getKey() (Json like)
     */
    public static String eddRetrieveDataJs(ArrayList<String> idRequests) {

        // Overwritten on every id, so the last id alone decides whether the result is returned: a
        // list ending in an unknown key yields null, and so does an empty list.
        boolean isSuccess = false;
        String jsonToReturn = "[";
        for (String idRequest : idRequests) {
            // Each id opens an object whose value is a one-element string array; for example, a
            // balance of 12 under key K becomes {"K":["12"]}.
            jsonToReturn += "{\"" + idRequest + "\":";
            if (idRequest.equals(JSSpendingEntity.SpendingKeyEnum.KEY_EDD_BALANCE.getKey())) {
                jsonToReturn += "[\"" + EddSettings.getBalance() + "\"]";
                isSuccess = true;
            } else if (idRequest.equals(JSSpendingEntity.SpendingKeyEnum.KEY_EDD_PRESTAS.getKey())) {
                final String presta = EddSettings.getPrestas();
                // The comma-separated prestas become a string array: "x,y" gives ["x","y"], and an
                // empty string gives [""] because split then returns one empty element.
                final String[] arrPresta = presta.split(",");
                jsonToReturn += "[";
                for (String presta1 : arrPresta) {
                    jsonToReturn += "\"" + presta1 + "\",";
                }
                // Drops the comma left after the last element before closing the inner array.
                jsonToReturn = jsonToReturn.substring(0, jsonToReturn.length() - 1) + "]";
                isSuccess = true;
            } else if (idRequest.equals(JSSpendingEntity.SpendingKeyEnum.KEY_EDD_ACTIVE.getKey())) {
                jsonToReturn += "[\"" + EddSettings.getActive() + "\"]";
                isSuccess = true;
            } else if (idRequest.equals(JSSpendingEntity.SpendingKeyEnum.KEY_EDD_DISPLAY_BALANCE.getKey())) {
                jsonToReturn += "[\"" + EddSettings.getDisplayBalance() + "\"]";
                isSuccess = true;
            } else if (idRequest.equals(JSSpendingEntity.SpendingKeyEnum.KEY_EDD_DISPLAY_DETAIL.getKey())) {
                jsonToReturn += "[\"" + EddSettings.getDisplayDetail() + "\"]";
                isSuccess = true;
            } else if (idRequest.equals(JSSpendingEntity.SpendingKeyEnum.KEY_EDD_DISPLAY_TOTAL.getKey())) {
                jsonToReturn += "[\"" + EddSettings.getDisplayTotal() + "\"]";
                isSuccess = true;
            } else if (idRequest.equals(JSSpendingEntity.SpendingKeyEnum.KEY_EDD_DISPLAY_BATTERY_BY_DEFAULT.getKey())) {
                jsonToReturn += "[\"" + EddSettings.getDisplayBatteryByDefault() + "\"]";
                isSuccess = true;
            } else {
                isSuccess = false;
            }
            jsonToReturn += "},";
        }

        // Replaces the comma after the last object with the closing bracket, so a single balance
        // request returns [{"K":["12"]}]. For an empty list the lone "[" is cut and only "]"
        // remains, but isSuccess is false, so null is returned.
        jsonToReturn = jsonToReturn.substring(0, jsonToReturn.length() - 1) + "]";

        return isSuccess ? jsonToReturn : null;
    }

    /**
     *  Saves the spending data received from JS
     */
    public static void eddSaveDataJs(JSSpendingEntity spendingEntity) {
        // Each setting is written only when its key is present with a non-null value, so a partial
        // payload leaves the other settings untouched. Scalar values are expected as strings and
        // prestas as a JSONArray; any other type fails the cast.
        if(doesEntityContains(spendingEntity, JSSpendingEntity.SpendingKeyEnum.KEY_EDD_BALANCE)) {
            EddSettings.setBalance((String)spendingEntity.getMap().get(JSSpendingEntity.SpendingKeyEnum.KEY_EDD_BALANCE.getKey()));
        }
        if (doesEntityContains(spendingEntity, JSSpendingEntity.SpendingKeyEnum.KEY_EDD_PRESTAS)) {
            EddSettings.setPrestas(joinJsonArray((JSONArray) (spendingEntity.getMap().get(JSSpendingEntity.SpendingKeyEnum.KEY_EDD_PRESTAS.getKey())), ","));
        }
        if(doesEntityContains(spendingEntity, JSSpendingEntity.SpendingKeyEnum.KEY_EDD_ACTIVE)) {
            // Boolean.parseBoolean gives true only for "true" in any letter case; any other text
            // stores false.
            EddSettings.setActive(Boolean.parseBoolean((String)spendingEntity.getMap().get(JSSpendingEntity.SpendingKeyEnum.KEY_EDD_ACTIVE.getKey())));
            // Deactivating also clears the battery-by-default flag. The explicit battery key is
            // handled after this block, so a payload with active "false" and battery "true" still
            // ends with the flag set.
            if(!Boolean.parseBoolean((String)spendingEntity.getMap().get(JSSpendingEntity.SpendingKeyEnum.KEY_EDD_ACTIVE.getKey())))
                EddSettings.setDisplayBatteryByDefault(false);
        }
        if(doesEntityContains(spendingEntity, JSSpendingEntity.SpendingKeyEnum.KEY_EDD_DISPLAY_BALANCE)) {
            EddSettings.setDisplayBalance(Boolean.parseBoolean((String)spendingEntity.getMap().get(JSSpendingEntity.SpendingKeyEnum.KEY_EDD_DISPLAY_BALANCE.getKey())));
        }
        if(doesEntityContains(spendingEntity, JSSpendingEntity.SpendingKeyEnum.KEY_EDD_DISPLAY_DETAIL)) {
            EddSettings.setDisplayDetail(Boolean.parseBoolean((String)spendingEntity.getMap().get(JSSpendingEntity.SpendingKeyEnum.KEY_EDD_DISPLAY_DETAIL.getKey())));
        }
        if(doesEntityContains(spendingEntity, JSSpendingEntity.SpendingKeyEnum.KEY_EDD_DISPLAY_TOTAL)) {
            EddSettings.setDisplayTotal(Boolean.parseBoolean((String)spendingEntity.getMap().get(JSSpendingEntity.SpendingKeyEnum.KEY_EDD_DISPLAY_TOTAL.getKey())));
        }
        if(doesEntityContains(spendingEntity, JSSpendingEntity.SpendingKeyEnum.KEY_EDD_DISPLAY_BATTERY_BY_DEFAULT)) {
            EddSettings.setDisplayBatteryByDefault(Boolean.parseBoolean((String)spendingEntity.getMap().get(JSSpendingEntity.SpendingKeyEnum.KEY_EDD_DISPLAY_BATTERY_BY_DEFAULT.getKey())));
        }
    }

    /**
     * The values of the array, each as its text, separated by separator.
     */
    private static String joinJsonArray(JSONArray array, String separator) {
        // For example, ["a","b"] with "," gives "a,b", and an empty array gives "".
        // eddRetrieveDataJs later splits this stored text on commas.
        StringBuilder joined = new StringBuilder();
        for (int i = 0; i < array.length(); i++) {
            if (i > 0) {
                joined.append(separator);
            }
            joined.append(array.optString(i));
        }
        return joined.toString();
    }

    private static boolean doesEntityContains(JSSpendingEntity spendingEntity,
                                              JSSpendingEntity.SpendingKeyEnum enumValue) {

        // A key mapped to null counts as absent, so eddSaveDataJs never writes a null into a
        // setting.
        return spendingEntity.getMap().containsKey(enumValue.getKey())
                && spendingEntity.getMap().get(enumValue.getKey()) != null ;
    }

    /**
     * Returns the activity associated to the value in the JS entity
     *
     * @param switchPageEntity the entity representing data used to get the webview
     * @return the AbstractSGActivity associated, or null if it doesn't exists
     */
    public static Class<? extends AbstractSgActivity> getActivityToSwitch(JSSwitchPageEntity switchPageEntity){

        final Class<? extends AbstractSgActivity> activityClass;

        // fromValue matches the entity id exactly against the enum codes: "PED" yields
        // SpendingsSettingActivity, while an unknown or null id gives null.
        final SwitchViewEnum enumViewEnum = SwitchViewEnum.fromValue(switchPageEntity.getId());

        if(enumViewEnum != null) {
            activityClass = enumViewEnum.associatedActivity;
        }else{
            activityClass = null;
        }

        return activityClass;
    }

    /**
     * Builds the bundle to start activity if needed
     * @param jsSwitchPageEntity          the entity representing data used to get the webview
     */
    public static Bundle getBundleForActivity(final Context context,
                                              final Class<? extends AbstractSgActivity> javaScriptHandlerInterface, final JSSwitchPageEntity jsSwitchPageEntity, final String pageId) {

        // Returns null when the target is neither an AbstractHybridActivity subtype nor one of the three
        // activities handled below.
        final Bundle bundleToProvide = new Bundle();

        // A hybrid activity receives the page url (only when set), the request type and the view
        // params. The params are flattened as a form body for POST, or otherwise as a query string
        // starting with '?', because the GET builder starts from an empty url.
        if (AbstractHybridActivity.class.isAssignableFrom(javaScriptHandlerInterface)) {
            if (jsSwitchPageEntity.getUrl() != null) {
                bundleToProvide.putString("extra_url", jsSwitchPageEntity.getUrl());
            }

            bundleToProvide.putString("extra_request_type", jsSwitchPageEntity.getRequestType());
            if (jsSwitchPageEntity.isPostRequest()) {
                bundleToProvide.putString("extra_params", buildPostRequest(jsSwitchPageEntity.getViewParams()));
            } else {
                bundleToProvide.putString("extra_params", buildGetRequest("", jsSwitchPageEntity.getViewParams()));
            }
        }

        // Checked after the hybrid block, so a listed activity that is also a hybrid subtype gets
        // both sets of extras.
        if(javaScriptHandlerInterface.equals(GDBMainActivity.class)){
            bundleToProvide.putInt("EXTRA_TAB_TO_SHOWN", GDBMainActivity.TabPosition.BUDGET.getPosition());

        }else if(javaScriptHandlerInterface.equals(SpendingsSettingActivity.class)){
            bundleToProvide.putString("extra_title", context.getString(R.string.dep_map_ped_title));
        }else if (javaScriptHandlerInterface.equals(PaylibP2PEnrollmentActivity.class)) {
            bundleToProvide.putBoolean("EXTRA_KEY_CALLED_DURING_PAYLIB_P2P_OPERATION", false);
            bundleToProvide.putSerializable("EXTRA_KEY_CLASS_ORIGIN", MainActivity.class);
            // Both flags compare the entity id with an enum code through toString, which returns
            // the code: id "PAN" sets the enrollment flag and "PLI" sets VAD_OK.
            bundleToProvide.putBoolean("EXTRA_KEY_LAUNCH_ANNUAIRE_ENROLLMENT", jsSwitchPageEntity.getId().equals(SwitchViewEnum.VIEW_ANNUAIRE_ENROLLMENT.toString()));
            bundleToProvide.putBoolean("EXTRA_KEY_VAD_OK", jsSwitchPageEntity.getId().equals(SwitchViewEnum.VIEW_P2P_SUBSCRIPTION_STEP_2.toString()));
        }
        else if(! AbstractHybridActivity.class.isAssignableFrom(javaScriptHandlerInterface)){
            return null;
        }

        return bundleToProvide;
    }

    /**
     * Map the javascript ids to set the good view in appli native
     */
    public enum SwitchViewEnum {
        /**
         * Each code is an id the page sends. Two codes share PaymentHomeActivity, so the mapping
         * is one-to-one only in the direction from code to class.
         */
        VIEW_SPENDING_SETTING("PED", SpendingsSettingActivity.class),
        VIEW_ANNUAIRE_ENROLLMENT("PAN", PaylibP2PEnrollmentActivity.class),
        VIEW_P2P_SUBSCRIPTION_STEP_1("PPA", PaymentHomeActivity.class),
        VIEW_P2P_SUBSCRIPTION_STEP_2("PLI", PaymentHomeActivity.class);

        private final String value;
        private final Class<? extends AbstractSgActivity> associatedActivity;

        SwitchViewEnum(final String value, final Class<? extends AbstractSgActivity> associatedActivity){
            this.value = value;
            this.associatedActivity = associatedActivity;
        }

        /**
         * Compares classes by identity and returns the first match in declaration order, so
         * PaymentHomeActivity maps back to VIEW_P2P_SUBSCRIPTION_STEP_1 and never to STEP_2. It
         * returns null when no entry matches.
         */
        public static SwitchViewEnum fromClass(Class classToFind){
            for(SwitchViewEnum enumValue : SwitchViewEnum.values()) {
                if (enumValue.associatedActivity == classToFind) {
                    return enumValue;
                }
            }

            return null;
        }

        /**
         * Exact, case-sensitive match on the code; null when nothing matches.
         */
        public static SwitchViewEnum fromValue(String valueToFind){
            for(SwitchViewEnum enumValue : SwitchViewEnum.values()) {
                if (enumValue.value.equals(valueToFind)) {
                    return enumValue;
                }
            }

            return null;
        }

        public String getValue() {
            return this.value;
        }

        @Override
        public String toString() {
            // Returns the code rather than the constant name, which getBundleForActivity relies on
            // when it compares ids.
            return this.value;
        }
    }
}
