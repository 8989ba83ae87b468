package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.nearby.location;

import java.io.Serializable;

import mobi.ixrito.mobile.lappli.services.sasmobile.gtw._components.AbstractGTWServiceRequestEntities;

/**
 * The position to search around (x, y: the latitude and longitude its caller gives) and the mask of the kinds of points
 * wanted (branches, cash machines), sent inside the request's geolocPOIAction.
 */
public class NearbyFromLocationServiceRequestEntities extends AbstractGTWServiceRequestEntities implements Serializable {

    private double x;
    private double y;
    private int mask;

    public NearbyFromLocationServiceRequestEntities(double x, double y, int mask) {
        this.x = x;
        this.y = y;
        this.mask = mask;
        this.name = "Geoloc POI";
    }
}
