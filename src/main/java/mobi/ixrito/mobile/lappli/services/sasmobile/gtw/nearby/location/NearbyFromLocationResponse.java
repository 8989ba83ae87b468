/*
 * Typed reply of the nearby-from-location call: it extends the shared service response and adds
 * the agency data block.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.nearby.location;

import com.fasterxml.jackson.annotation.JsonProperty;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;

public class NearbyFromLocationResponse extends SasMobServiceResponse {

    /**
     * Jackson maps the JSON key donnees onto this field, so renaming the field does not change the
     * key that is read.
     */
    @JsonProperty("donnees")
    private NearbyFromLocationDataEntity data;

    public NearbyFromLocationDataEntity getData() {
        return data;
    }

    public void setData(NearbyFromLocationDataEntity data) {
        this.data = data;
    }
}
