/*
 * Reads a campaign identifier and an event type from web view JSON, and turns the type into a
 * three-state flag.
 */
package mobi.ixrito.mobile.lappli.gui.fragments._components.webviews.entities;

import org.json.JSONException;
import org.json.JSONObject;

public class JSTagCampaignBannerEntity {

    private static final String CAMPAIGN_ID = "campaignId";
    private static final String TYPE = "type";
    private static final String TYPE_SHOW = "I";
    private static final String TYPE_CLIC = "C";

    public static final boolean INT_OR_EXT_DEFAULT_VALUE = true;

    private String mIdCampaign;

    /**
     * True for type "I", false for "C", and null when the type is absent or has any other value,
     * so callers must check for null before unboxing.
     */
    private Boolean mShowOrClick;

    public JSTagCampaignBannerEntity(JSONObject data) {
        try {
            if (data.has(TYPE)) {
                String type = data.getString(TYPE);

                if (type != null) {
                    if (type.equals(TYPE_SHOW)) {
                        mShowOrClick = true;
                    } else if (type.equals(TYPE_CLIC)) {
                        mShowOrClick = false;
                    }
                }
            }
            // Read after the type, so a failure while reading the type leaves the identifier null.
            if (data.has(CAMPAIGN_ID)) {
                mIdCampaign = data.getString(CAMPAIGN_ID);
            }
        } catch (JSONException e) {}
    }

    public String getIdCampaign() {
        return mIdCampaign;
    }

    public Boolean getShowOrClick() {
        return mShowOrClick;
    }
}
