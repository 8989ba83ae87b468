/*
 * Jackson target for three URLs read from the keys "eerpri", "prospectsnon" and "prospects". It
 * has no setters, so each getter returns null when its key was missing from the JSON.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.sbmMob.mob.anonyme;

import com.fasterxml.jackson.annotation.JsonProperty;

public class SbmUrlsAnonymeServicesEntity {

    @JsonProperty("eerpri")
    private String eerpriUrl;

    @JsonProperty("prospectsnon")
    private String prospectsNonUrl;

    @JsonProperty("prospects")
    private String prospectsUrl;

    public String getEerpriUrl() {
        return eerpriUrl;
    }

    public String getProspectsNonUrl() {
        return prospectsNonUrl;
    }

    public String getProspectsUrl() {
        return prospectsUrl;
    }
}
