/*
 * Carries the data block of a nearby-from-location reply: the list of agencies found, exposed
 * through one getter.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.nearby.location;

import java.io.Serializable;
import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.nearby.entities.AgencyEntity;

public class NearbyFromLocationDataEntity implements Serializable {

    private ArrayList<AgencyEntity> poiList;

    /**
     * Returns the stored list itself, not a copy, so changes made by callers alter this entity.
     */
    public ArrayList<AgencyEntity> getNearbyFromAddressAgencyList() {
        return poiList;
    }
}
