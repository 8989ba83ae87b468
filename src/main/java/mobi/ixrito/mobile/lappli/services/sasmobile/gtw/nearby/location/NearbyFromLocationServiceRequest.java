/*
 * Request body for the nearby-from-location call: a serializable wrapper holding one action
 * entity, set once in the constructor and read back by getAction.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.nearby.location;

import java.io.Serializable;

public class NearbyFromLocationServiceRequest implements Serializable {

    private NearbyFromLocationServiceRequestEntities geolocPOIAction;

    public NearbyFromLocationServiceRequest(NearbyFromLocationServiceRequestEntities geolocPOIAction) {
        this.geolocPOIAction = geolocPOIAction;
    }

    public NearbyFromLocationServiceRequestEntities getAction() {
        return geolocPOIAction;
    }

}
