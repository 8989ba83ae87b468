/*
 * Copies up to seven known entries from a JSON object sent by the web view into a string-keyed
 * map. Each SpendingKeyEnum key text serves both to look up the JSON entry and as its map key. Six
 * entries are kept as strings and the prestas entry as a JSONArray, so readers must cast each
 * value by its key. Keys absent from the input are simply missing from the map, and a parsing
 * failure is reported inside that same map instead of being thrown.
 */
package mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.entities;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entité pour stocker les paramètres pour spending
 */
public class JSSpendingEntity {

    public enum SpendingKeyEnum {
        KEY_EDD_BALANCE("EDD_montant_enveloppe"),
        KEY_EDD_PRESTAS("EDD_idprestas"),
        KEY_EDD_ACTIVE("EDD_param_EDD_activee"),
        KEY_EDD_DISPLAY_BALANCE("EDD_param_affichage_montant"),
        KEY_EDD_DISPLAY_DETAIL("EDD_param_affichage_detail"),
        KEY_EDD_DISPLAY_TOTAL("EDD_param_affichage_enveloppetotale"),
        KEY_EDD_DISPLAY_BATTERY_BY_DEFAULT("EDD_param_affichage_par_defaut_EDD");

        private String mKey = "";

        SpendingKeyEnum(String param) {
            this.mKey = param;
        }

        public String getKey() {
            return mKey;
        }
    }

    /**
     * Map key added with a null value when reading fails; callers must test it with containsKey,
     * since get returns null both for this key and for any absent key.
     */
    public static final String KEY_JSON_EXCEPTION = "json_exception";

    private Map<String, Object> mMap;

    public JSSpendingEntity(JSONObject jsonObject) {
        try {
            mMap = new HashMap<String, Object>();
            if (jsonObject.has(SpendingKeyEnum.KEY_EDD_BALANCE.getKey())) {
                mMap.put(SpendingKeyEnum.KEY_EDD_BALANCE.getKey(), jsonObject.getString(SpendingKeyEnum.KEY_EDD_BALANCE.getKey()));
            }
            if (jsonObject.has(SpendingKeyEnum.KEY_EDD_PRESTAS.getKey())) {
                // getJSONArray throws when this entry is not an array, which sends control
                // straight to the catch block.
                mMap.put(SpendingKeyEnum.KEY_EDD_PRESTAS.getKey(), jsonObject.getJSONArray(SpendingKeyEnum.KEY_EDD_PRESTAS.getKey()));
            }
            if (jsonObject.has(SpendingKeyEnum.KEY_EDD_ACTIVE.getKey())) {
                mMap.put(SpendingKeyEnum.KEY_EDD_ACTIVE.getKey(), jsonObject.getString(SpendingKeyEnum.KEY_EDD_ACTIVE.getKey()));
            }
            if (jsonObject.has(SpendingKeyEnum.KEY_EDD_DISPLAY_BALANCE.getKey())) {
                mMap.put(SpendingKeyEnum.KEY_EDD_DISPLAY_BALANCE.getKey(), jsonObject.getString(SpendingKeyEnum.KEY_EDD_DISPLAY_BALANCE.getKey()));
            }
            if (jsonObject.has(SpendingKeyEnum.KEY_EDD_DISPLAY_DETAIL.getKey())) {
                mMap.put(SpendingKeyEnum.KEY_EDD_DISPLAY_DETAIL.getKey(), jsonObject.getString(SpendingKeyEnum.KEY_EDD_DISPLAY_DETAIL.getKey()));
            }
            if (jsonObject.has(SpendingKeyEnum.KEY_EDD_DISPLAY_TOTAL.getKey())) {
                mMap.put(SpendingKeyEnum.KEY_EDD_DISPLAY_TOTAL.getKey(), jsonObject.getString(SpendingKeyEnum.KEY_EDD_DISPLAY_TOTAL.getKey()));
            }
            if (jsonObject.has(SpendingKeyEnum.KEY_EDD_DISPLAY_BATTERY_BY_DEFAULT.getKey())) {
                mMap.put(SpendingKeyEnum.KEY_EDD_DISPLAY_BATTERY_BY_DEFAULT.getKey(), jsonObject.getString(SpendingKeyEnum.KEY_EDD_DISPLAY_BATTERY_BY_DEFAULT.getKey()));
            }
        } catch (JSONException e) {
            // Entries copied before the failing key stay in the map, so a failure at the prestas
            // key still leaves the balance entry in place.
            mMap.put(KEY_JSON_EXCEPTION, null);
        }
    }

    /**
     * Returns the internal map itself, so a change made by one caller is seen by every other
     * holder of this entity.
     */
    public Map<String, Object> getMap() {
        return mMap;
    }
}
