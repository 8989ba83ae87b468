/*
 * Response for the call that returns one date under the JSON key "donnees", held as a
 * java.util.Date.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiDateLoadingOperations;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.GbiWebMobResponse;

public class GbiDateLoadingOperationsResponse extends GbiWebMobResponse {

    /**
     * Jackson reads the value as a fourteen-digit string from year down to second; a value not
     * matching this pattern makes deserialization fail.
     */
    @JsonFormat(pattern = "yyyyMMddHHmmss", shape = JsonFormat.Shape.STRING)
    @JsonProperty("donnees")
    private Date mDate;

    public Date getDate() {
        return mDate;
    }
}
