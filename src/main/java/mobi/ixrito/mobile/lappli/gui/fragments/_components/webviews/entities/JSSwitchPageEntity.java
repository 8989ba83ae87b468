package mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.entities;

import mobi.ixrito.mobile.lappli.helpers.LogHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Classe permettant de faire une tierce de l'événement envoyé par le WebView
 */

public class JSSwitchPageEntity {

    /**
     * Clé de la value contenant l'id de la vue à afficher.
     */
    public static final String ID_JSON_KEY = "DEB_idview";

    /**
     * Clé de la value contenant l'url de la vue à afficher.
     */
    public static final String URL_JSON_KEY = "DEB_url";

    /**
     * Clé de la value contenant le type de requête.
     */
    public static final String TYPE_JSON_KEY = "DEB_typeRequest";

    /**
     * Clé de la value contenant la vue à afficher en cas de back
     */
    public static final String BACK_JSON_KEY = "DEB_back";

    /**
     * Clé de la value contenant les paramètres à passer dans la vue
     */
    public static final String VIEW_PARAMS_JSON_KEY = "DEB_viewParams";

    /**
     * Valeur de la clé TYPE_JSON_KEY si on doit faire une requête POST.
     */
    public static final String REQUEST_TYPE_POST = "POST";

    /**
     * Valeur permettant de définir le back vers la page d'accueil
     */
    private static final String BACK_TYPE_HOME = "accueil";

    /**
     * Id de la vue à ouvrir
     */
    private String mId;

    /**
     * URL à ouvrir
     */
    private String mUrl;

    /**
     * Type de requête (POST/GET)
     */
    private String mRequestType;

    /**
     * Page vers laquelle il faut aller en back
     */
    private String mBack;

    /**
     * Paramètres à passer à la vue à ouvrir
     */
    private JSONObject mViewParams;

    /**
     * Constructeur contenant les paramètres associés à l'événement 'switch page'.
     *
     * @param jsonObject Les paramètres associés à l'événement
     */
    public JSSwitchPageEntity(JSONObject jsonObject) {
        // A null object leaves every field null, so all getters may return null.
        if (jsonObject != null) {
            // Reading stops at the first JSONException, which is logged. Fields read before it
            // keep their values.
            try {
                if (jsonObject.has(ID_JSON_KEY)) {
                    mId = jsonObject.getString(ID_JSON_KEY);
                }
                if (jsonObject.has(URL_JSON_KEY)) {
                    mUrl = jsonObject.getString(URL_JSON_KEY);
                }
                if (jsonObject.has(TYPE_JSON_KEY)) {
                    mRequestType = jsonObject.getString(TYPE_JSON_KEY);
                }
                if (jsonObject.has(BACK_JSON_KEY)) {
                    mBack = jsonObject.getString(BACK_JSON_KEY);
                }
                if (jsonObject.has(VIEW_PARAMS_JSON_KEY)) {
                    // Throws unless the value is a JSON object, in which case the other fields are
                    // already set.
                    mViewParams = jsonObject.getJSONObject(VIEW_PARAMS_JSON_KEY);
                }
            } catch (JSONException e) {
                LogHelper.logError(e.toString());
            }
        }
    }

    public String getBack() {
        return mBack;
    }

    public String getId() {
        return mId;
    }

    public String getRequestType() {
        return mRequestType;
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * Returns the parsed object itself, so changes made through it are visible to this entity.
     */
    public JSONObject getViewParams() {
        return mViewParams;
    }

    /**
     * This is an exact, case-sensitive match on "accueil"; a missing back value gives false.
     */
    public boolean isBackToHome() {
        return (mBack != null && mBack.equals(BACK_TYPE_HOME));
    }

    /**
     * Only the exact text "POST" counts; "post" or a missing type is not a POST request.
     */
    public boolean isPostRequest() {
        return (mRequestType != null && mRequestType.equals(REQUEST_TYPE_POST));
    }
}
