/*
 * Holds a popup request from the web page: a message text, up to two button labels and a type
 * name. Keys that are missing leave their getters returning null. getPopupStyle turns the type
 * name into a style number for the caller.
 */
package mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.entities;

import mobi.ixrito.mobile.lappli.helpers.LogHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class JSOpenPopupEntity {


    public static final String LABEL1_JSON_KEY = "libelleBouton1";
    public static final String TYPE_JSON_KEY = "typeMessage";
    public static final String LABEL2_JSON_KEY = "libelleBouton2";
    public static final String TEXT_JSON_KEY = "texteMessage";

    private static final String POPUP_TYPE_CONFIRM = "CONFIRM";
    private static final String POPUP_TYPE_ERROR = "ERROR";
    private static final String POPUP_TYPE_INFO = "INFO";

    private String mLabel1;
    private String mLabel2;
    private String mText;
    private String mType;

    /**
     * Keys are read in this order: text, label 1, label 2, type. A JSONException skips the keys
     * that remain and is logged.
     */
    public JSOpenPopupEntity(JSONObject json){
        try{
            if (json.has(TEXT_JSON_KEY)){
                mText = json.getString(TEXT_JSON_KEY);
            }
            if (json.has(LABEL1_JSON_KEY)){
                mLabel1 = json.getString(LABEL1_JSON_KEY);
            }
            if (json.has(LABEL2_JSON_KEY)){
                mLabel2 = json.getString(LABEL2_JSON_KEY);
            }
            if (json.has(TYPE_JSON_KEY)){
                mType = json.getString(TYPE_JSON_KEY);
            }
        }catch (JSONException jsonException){
            LogHelper.logError(jsonException.toString());
        }
    }

    public String getLabel1() {
        return mLabel1;
    }

    public String getLabel2() {
        return mLabel2;
    }

    /**
     * CONFIRM gives 3, ERROR gives 2, INFO gives 1, and any other or missing type gives -1.
     * Matching is case-sensitive.
     */
    public int getPopupStyle() {
        int returnStyle = -1;
        // Switching on a null String throws NullPointerException, so a missing type becomes the
        // empty string, which matches no case and keeps -1.
        switch (mType == null ? "" : mType) {
            case POPUP_TYPE_CONFIRM:
                returnStyle = 3;
                break;
            case POPUP_TYPE_ERROR:
                returnStyle = 2;
                break;
            case POPUP_TYPE_INFO:
                returnStyle = 1;
                break;
        }
        return returnStyle;
    }

    public String getText() {
        return mText;
    }

}
