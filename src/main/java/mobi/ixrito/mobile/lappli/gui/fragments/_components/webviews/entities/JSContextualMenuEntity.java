/*
 * Parses a JSON contextual menu from the web page into a title, read from titre, and a list of
 * sections, read from rubriques. Each string in the array becomes a ContextualMenuEntry. The
 * getters return null for any part the JSON lacks, and for both parts when the JSON object is
 * null.
 */
package mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.entities;

import mobi.ixrito.mobile.lappli.helpers.LogHelper;

import mobi.ixrito.mobile.lappli.models.navigation.menu.ContextualMenuEntry;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subset of Contextual menu js POJO, useful for sections
 */
public class JSContextualMenuEntity {

    private static final String TITLE_JSON_KEY = "titre";
    private static final String SECTIONS_JSON_KEY = "rubriques";

    private String mTitle;
    private ArrayList<ContextualMenuEntry> mSections;

    public JSContextualMenuEntity(JSONObject jsonContextualMenu) {

        if (jsonContextualMenu == null) {
            LogHelper.logError("JSon null");
            return;
        }

        try {
            if (jsonContextualMenu.has(TITLE_JSON_KEY)) {
                mTitle = jsonContextualMenu.getString(TITLE_JSON_KEY);
            }
            if (jsonContextualMenu.has(SECTIONS_JSON_KEY)) {
                // The list exists only when rubriques is present, and an empty array gives an
                // empty list rather than null. If a JSONException occurs partway, the entries
                // added so far are kept.
                mSections = new ArrayList<>();
                JSONArray arrayJson = jsonContextualMenu.getJSONArray(SECTIONS_JSON_KEY);
                for (int i = 0; i < arrayJson.length(); i++) {
                    // Only the label comes from the JSON; every entry gets -1 and this class as
                    // its other two arguments.
                    mSections.add(new ContextualMenuEntry(-1, arrayJson.getString(i), JSContextualMenuEntity.class));
                }
            }
        } catch (JSONException jsonException) {
            LogHelper.logError(jsonException.toString());
        }
    }

    public ArrayList<ContextualMenuEntry> getSections() {
        return mSections;
    }

    public String getTitle() {
        return mTitle;
    }

}
