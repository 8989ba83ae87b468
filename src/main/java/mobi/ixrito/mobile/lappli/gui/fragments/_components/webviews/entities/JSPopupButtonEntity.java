/*
 * Describes one popup button by its label and color code; Gson serializes the two fields under the
 * names label and color.
 */
package mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.entities;

import com.google.gson.annotations.SerializedName;

public class JSPopupButtonEntity {

    /**
     * Known color codes. The constructor accepts any string and does not check it against these
     * values.
     */
    public static final String GREY_COLOR = "G";
    public static final String GREEN_COLOR = "V";

    @SerializedName("label")
    private String mButtonLabel;
    @SerializedName("color")
    private String mButtonColor;


    public JSPopupButtonEntity(String label, String color){
        mButtonLabel = label;
        mButtonColor = color;
    }


    public String getButtonColor() {
        return mButtonColor;
    }

    public String getButtonLabel() {

        return mButtonLabel;
    }


}
