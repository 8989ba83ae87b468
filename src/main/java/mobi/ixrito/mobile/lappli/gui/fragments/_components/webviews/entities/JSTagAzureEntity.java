/*
 * Copies up to eight optional entries of a web view tagging event into fields, using the public
 * constants as JSON keys, and exposes each one through a getter. Seven entries are read as strings
 * and extrainfo as a nested JSONObject. Keys are read in a fixed order, and a JSONException ends
 * the reading silently. Fields after the failing key therefore stay null, while earlier ones keep
 * their values.
 */
package mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.entities;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Classe permettant de faire une tierce de l'événement envoyé par le WebView
 */

public class JSTagAzureEntity {

    public static final String TYPE = "type";
    public static final String ACTIVITY = "activity";
    public static final String EVENT = "event";
    public static final String APP_INFO = "appinfo";
    public static final String ERROR = "error";
    public static final String JOB = "job";
    public static final String APP_INFO_VALUE = "appinfovalue";
    public static final String EXTRA_INFO = "extrainfo";

    /**
     * Pairs each tag kind with its text form and returns it through getParam, so APP_INFO gives
     * "APP-INFO" with a hyphen, unlike the lowercase appinfo JSON key.
     */
    public enum TagAzureEnum {

        ACTIVITY("ACTIVITY"),
        ERROR("ERROR"),
        EVENT("EVENT"),
        APP_INFO("APP-INFO"),
        JOB("JOB");

        private String mParam = "";

        TagAzureEnum(String param) {
            this.mParam = param;
        }

        public String getParam() {
            return mParam;
        }
    }

    private String mType;

    private String mActivity;

    private String mEvent;

    private String mAppinfo;

    private String mError;

    private String mJob;

    private String mAppinfovalue;

    private JSONObject mExtrainfo;

    public JSTagAzureEntity(JSONObject jsonObject) {
        try {
            if (jsonObject.has(TYPE)) {
                mType = jsonObject.getString(TYPE);
            }
            if (jsonObject.has(ACTIVITY)) {
                mActivity = jsonObject.getString(ACTIVITY);
            }
            if (jsonObject.has(EVENT)) {
                mEvent = jsonObject.getString(EVENT);
            }
            if (jsonObject.has(APP_INFO)) {
                mAppinfo = jsonObject.getString(APP_INFO);
            }
            if (jsonObject.has(ERROR)) {
                mError = jsonObject.getString(ERROR);
            }
            if (jsonObject.has(JOB)) {
                mJob = jsonObject.getString(JOB);
            }
            if (jsonObject.has(APP_INFO_VALUE)) {
                mAppinfovalue = jsonObject.getString(APP_INFO_VALUE);
            }
            // Read last, so if extrainfo is not an object only this field stays null, because the
            // seven string fields are already set.
            if (jsonObject.has(EXTRA_INFO)) {
                mExtrainfo = jsonObject.getJSONObject(EXTRA_INFO);
            }
        } catch (JSONException e) {}
    }

    public String getActivity() {
        return mActivity;
    }

    public String getAppInfo() {
        return mAppinfo;
    }

    public String getAppinfovalue() {
        return mAppinfovalue;
    }

    public String getError() {
        return mError;
    }

    public String getEvent() {
        return mEvent;
    }

    /**
     * Returns the parsed object itself rather than a copy.
     */
    public JSONObject getExtraInfo() {
        return mExtrainfo;
    }

    public String getJob() {
        return mJob;
    }

    public String getType() {
        return mType;
    }
}
