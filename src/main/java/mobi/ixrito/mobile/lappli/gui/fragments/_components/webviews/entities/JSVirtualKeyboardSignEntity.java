package mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.entities;

import mobi.ixrito.mobile.lappli.helpers.LogHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Classe permettant de faire une tierce de l'événement envoyé par le WebView
 */

public class JSVirtualKeyboardSignEntity {

    /**
     * Clé de la value contenant le titre.
     */
    public static final String TITLE_JSON_KEY = "titre";

    /**
     * Clé de la value contenant le texte.
     */
    public static final String TEXT_JSON_KEY = "texte";

    /**
     * Titre
     */
    private String mTitle;

    /**
     * Texte
     */
    private String mText;

    /**
     * Constructeur contenant les paramètres associés à l'événement.
     *
     * @param jsonObject Les paramètres associés à l'événement
     */
    public JSVirtualKeyboardSignEntity(JSONObject jsonObject) {
        // A null object leaves title and text null.
        if (jsonObject != null) {
            // A read failure is logged. The title keeps its value when only the text fails, since
            // the title is read first.
            try {
                if (jsonObject.has(TITLE_JSON_KEY)) {
                    mTitle = jsonObject.getString(TITLE_JSON_KEY);
                }
                if (jsonObject.has(TEXT_JSON_KEY)) {
                    mText = jsonObject.getString(TEXT_JSON_KEY);
                }
            } catch (JSONException e) {
                LogHelper.logError(e.toString());
            }
        }
    }

    public String getText() {
        return mText;
    }

    public String getTitle() {
        return mTitle;
    }
}
