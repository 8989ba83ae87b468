/*
 * Reads the web page's navigation bar settings: whether in-app back navigation is allowed, plus a
 * label and a sub-label.
 */
package mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.entities;

import org.json.JSONException;
import org.json.JSONObject;

public class JSNavBarEntity {

    private static final String HAS_BACK_JSON_KEY = "hasBack";
    private static final String LABEL_JSON_KEY = "libelle";
    private static final String SUB_LABEL_JSON_LEY = "sousLibelle";
    /**
     * Back stays enabled unless hasBack is present and false.
     */
    private boolean mIsIntraBackEnabled = true;
    private String mLabel = null;
    private String mSubLabel = null;

    /**
     * A JSONException, such as a hasBack value that is not a boolean, is ignored, and every field
     * not yet read keeps its default.
     */
    public JSNavBarEntity(JSONObject json) {
        try {
            if (json.has(HAS_BACK_JSON_KEY)) {
                mIsIntraBackEnabled = json.getBoolean(HAS_BACK_JSON_KEY);
            }
            if (json.has(LABEL_JSON_KEY)) {
                mLabel = json.getString(LABEL_JSON_KEY);
            }
            if (json.has(SUB_LABEL_JSON_LEY)) {
                mSubLabel = json.getString(SUB_LABEL_JSON_LEY);
                // getString returns a JSON null as the text null, so a null sub-label, or the
                // literal word null, becomes an empty string.
                if (mSubLabel.equals("null")) {
                    mSubLabel = "";
                }
            }
        } catch (JSONException e) {
            // Do nothing
        }
    }

    public String getLabel() {
        return mLabel;
    }

    public String getSubLabel() {
        return mSubLabel;
    }

    public boolean isIntraBackEnabled() {
        return mIsIntraBackEnabled;
    }
}
