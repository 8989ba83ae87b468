/*
 * Gson-mapped cookie request sent by page JavaScript, with its mode, name and value.
 */
package mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.entities;

import com.google.gson.annotations.SerializedName;

/**
 * JS entity describing a cookie to be created or deleted
 *
 */
public class JSCreateDeleteCookieEntity {

    /**
     * Modes are compared case-sensitively, so a null or unknown mode makes both isSupression and
     * isCreation false.
     */
    private static final String DELETE_MODE_JSON_VALUE = "DEL";
    private static final String CREATE_MODE_JSON_VALUE = "CRE";
    @SerializedName("mode")
    private String mMode;
    @SerializedName("name")
    private String mName;
    @SerializedName("value")
    private String mValue;

    public boolean isSupression() {
        return DELETE_MODE_JSON_VALUE.equals(mMode);
    }

    public boolean isCreation() {
        return CREATE_MODE_JSON_VALUE.equals(mMode);
    }

    public String getMode() {
        return mMode;
    }

    public String getName() {
        return mName;
    }

    /**
     * A missing value is returned as an empty string instead of null.
     */
    public String getValue() {
        return mValue == null ? "" : mValue;
    }
}
