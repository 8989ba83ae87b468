/*
 * Jackson fills the zone list from the JSON key "zones", and each element carries a url and a
 * zone. The list stays null when that key is absent.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.authentification.authent_block;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import mobi.ixrito.mobile.lappli.services.sasmobile._components.AbstractEntity;

public class UriBlockDonneesEntity extends AbstractEntity {

    @JsonProperty("zones")
    private List<UriBlockServicesEntity> mUriBlockZones;

    public List<UriBlockServicesEntity> getUriBlockZones() {
        return mUriBlockZones;
    }
}
