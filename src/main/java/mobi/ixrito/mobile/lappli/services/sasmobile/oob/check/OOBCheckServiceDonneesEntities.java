/*
 * Holds the data of an out-of-band check response, which Jackson fills from the snake_case JSON
 * keys named in each @JsonProperty. Nothing in the class assigns the fields, and callers read them
 * through the getters.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.oob.check;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.services.sasmobile.oob._components.AbstractOOBDataEntity;

public class OOBCheckServiceDonneesEntities extends AbstractOOBDataEntity {
    /**
     * Duration comes as text here, unlike the int duration in the send entity, so callers parse it
     * themselves.
     */
    @JsonProperty("duration_sec")
    private String mDurationSecond;

    @JsonProperty("market_code")
    private String mMarketCode;

    @JsonProperty("method")
    private String mMethod;

    @JsonProperty("sign_proc")
    private String mSignProc;

    /**
     * Elements are plain Objects, so each one is whatever Jackson builds for that JSON item, such
     * as a map or a string, and callers must check its type.
     */
    @JsonProperty("terminal")
    private ArrayList<Object> mTerminals;

    @JsonProperty("ts")
    private String mTs;

    /**
     * The no-argument constructor lets Jackson create the instance before it sets the fields.
     */
    public OOBCheckServiceDonneesEntities() {
    }

    public String getDurationSecond() {
        return mDurationSecond;
    }

    public String getMarketCode() {
        return mMarketCode;
    }

    public String getMethod() {
        return mMethod;
    }

    public String getSignProc() {
        return mSignProc;
    }

    public ArrayList<Object> getTerminals() {
        return mTerminals;
    }

    public String getTs() {
        return mTs;
    }
}
