/*
 * Reads four optional text fields from a web view statistic event and exposes them as a click
 * flag, a section path and a numeric level. Any key that is absent keeps an empty string. A read
 * failure is swallowed, which leaves the remaining fields at their empty defaults.
 */
package mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.entities;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Classe permettant de faire une tierce de l'événement envoyé par le WebView
 */

public class JSStatisticEntity {

    private static final String LEVEL2_JSON_KEY = "s2";
    private static final String TYPE_JSON_KEY = "type";
    private static final String SECTION_JSON_KEY = "rub";
    private static final String SUB_SECTION_JSON_KEY = "subRub";

    private String mType = "";
    private String mLevel2 = "";
    private String mSection = "";
    private String mSubSection = "";

    public JSStatisticEntity(JSONObject jsonObject) {
        try {
            if (jsonObject.has(TYPE_JSON_KEY)) {
                mType = jsonObject.getString(TYPE_JSON_KEY);
            }
            if (jsonObject.has(LEVEL2_JSON_KEY)) {
                mLevel2 = jsonObject.getString(LEVEL2_JSON_KEY);
            }
            if (jsonObject.has(SECTION_JSON_KEY)) {
                mSection = jsonObject.getString(SECTION_JSON_KEY);
            }
            if (jsonObject.has(SUB_SECTION_JSON_KEY)) {
                mSubSection = jsonObject.getString(SUB_SECTION_JSON_KEY);
                // A literal "null" text counts as no sub-section, so it never appears in the
                // formatted path.
                if (mSubSection.equals("null")) {
                    mSubSection = "";
                }
            }
        } catch (JSONException e) {}
    }

    public boolean isClick() {
        return "C".equals(mType);
    }

    /**
     * Joins section and sub-section with "::"; rub "home" and subRub "news" give "home::news", and
     * with no sub-section the result is just "home".
     */
    public String getFormattedStatistic() {
        String filAriane = mSection;
        if (mSubSection != null && !mSubSection.isEmpty()) {
            filAriane += "::" + mSubSection;
        }
        return filAriane;
    }

    /**
     * Returns -1 when s2 is absent (the empty default fails to parse) or is not a whole number;
     * for example "12" gives 12 and "x" gives -1.
     */
    public int getLevel2() {
        if (mLevel2 != null) {
            try {
                return Integer.parseInt(mLevel2);
            } catch (NumberFormatException ignored) {}
        }
        return -1;
    }

    public String getmSection() {
        return mSection;
    }

    public String getmSubSection() {
        return mSubSection;
    }
}
