/*
 * Holds one element of the "zones" array, pairing a URL string with its zone name. Jackson binds
 * them from the keys "url" and "zone".
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.authentification.authent_block;

import com.fasterxml.jackson.annotation.JsonProperty;

public class UriBlockServicesEntity {

    @JsonProperty("url")
    private String mUrl;

    @JsonProperty("zone")
    private String mZone;

    public String getUrl() {
        return mUrl;
    }

    public String getZone() {
        return mZone;
    }
}
