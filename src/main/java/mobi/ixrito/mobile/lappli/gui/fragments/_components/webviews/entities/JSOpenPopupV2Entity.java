/*
 * Gson-mapped popup request sent by page JavaScript, with its message, type, picture key, buttons,
 * height and button layout. The textual type is turned into a numeric style, and the button list
 * and layout into simple checks.
 */
package mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Locale;

public class JSOpenPopupV2Entity {

    private static final String POPUP_TYPE_ERROR = "ERR";
    private static final String POPUP_TYPE_INFO = "INFO";
    private static final String POPUP_TYPE_CONFIRM = "CONFIRM";
    private static final String VERTICAL_BUTTON_LAYOUT = "V";

    @SerializedName("message")
    private String mPopupContent;
    @SerializedName("typepopin")
    private String mPopupType;
    @SerializedName("pictoName")
    private String mImageKey;
    @SerializedName("boutons")
    private List<JSPopupButtonEntity> mButtons;
    /**
     * Kept as the raw JSON string and returned unparsed.
     */
    @SerializedName("height")
    private String height;
    @SerializedName("display")
    private String mButtonOrientation;


    public String getPopupContent() {
        return mPopupContent;
    }

    public List<JSPopupButtonEntity> getButtons() {
        return mButtons;
    }

    public String getImageKey() {
        return mImageKey;
    }

    public String getHeight() {
        return height;
    }

    /**
     * The type is matched without regard to case using Locale.ROOT: "err" gives 2, "INFO" gives 1
     * and "confirm" gives 3. A null or unknown type also gives 1, the same as INFO.
     */
    public int getPopupStyle() {
        switch (mPopupType == null ? "" : mPopupType.toUpperCase(Locale.ROOT)) {
            case POPUP_TYPE_ERROR:
                return 2;
            case POPUP_TYPE_INFO:
                return 1;
            case POPUP_TYPE_CONFIRM:
                return 3;
            default:
                return 1;
        }
    }

    /**
     * True only for two or more buttons; a null list or a single button gives false.
     */
    public boolean hasMultipleButtons() {
        return mButtons != null && mButtons.size() > 1;
    }

    /**
     * Matches "v" or "V" after upper-casing with the device's default locale; null means
     * horizontal.
     */
    public boolean isButtonLayoutVertical() {
        return mButtonOrientation != null && mButtonOrientation.toUpperCase(Locale.getDefault()).equals(VERTICAL_BUTTON_LAYOUT);
    }
}
