/*
 * Holds one campaign entry read by Jackson: the value under "params" paired with the "url" it
 * leads to.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.sbmMob.mob;

import com.fasterxml.jackson.annotation.JsonProperty;

public class SbmUrlCampaignsEntity {

    @JsonProperty("params")
    private String param;

    @JsonProperty("url")
    private String url;

    public String getParam() {
        return param;
    }

    public String getUrl() {
        return url;
    }
}
