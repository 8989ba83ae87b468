/*
 * Holds the minimum, maximum and preselected dates that the web page sends for a date picker. They
 * are kept as the raw strings found under dateMin, dateMax and datePre, with no parsing or
 * checking here. A missing key, or a null JSON object, leaves the matching getter returning null.
 */
package mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.entities;

import mobi.ixrito.mobile.lappli.helpers.LogHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class JSDatePickerEntity {

    /**
     * Public, so other code can read or build JSON with the same keys.
     */
    public static final String DATE_MIN = "dateMin";
    public static final String DATE_MAX = "dateMax";
    public static final String DATE_SELECTED = "datePre";

    private String mDateMin;
    private String mDateMax;
    private String mDateSelected;

    public JSDatePickerEntity(JSONObject jsonDate) {

        if (jsonDate != null) {
            try {
                if (jsonDate.has(DATE_MIN)) {
                    mDateMin = jsonDate.getString(DATE_MIN);
                }
                if (jsonDate.has(DATE_MAX)) {
                    mDateMax = jsonDate.getString(DATE_MAX);
                }
                if (jsonDate.has(DATE_SELECTED)) {
                    mDateSelected = jsonDate.getString(DATE_SELECTED);
                }
            } catch (JSONException jsonException) {
                LogHelper.logError(jsonException.toString());
            }
        }
    }

    public String getDateMax() {
        return mDateMax;
    }

    public String getDateMin() {
        return mDateMin;
    }

    public String getDateSelected() {
        return mDateSelected;
    }

}
