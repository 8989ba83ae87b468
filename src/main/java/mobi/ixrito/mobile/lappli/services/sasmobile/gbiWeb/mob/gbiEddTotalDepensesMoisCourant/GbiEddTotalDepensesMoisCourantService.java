/*
 * Sends the given account ids as indexed query parameters of a GET to the current-month spending
 * endpoint and reads the body as GbiEddTotalDepensesMoisCourantResponse.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiEddTotalDepensesMoisCourant;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.GbiWebMobService;

/**
 * Loads the spending of the current month on the given accounts (the spending envelope's).
 */
public class GbiEddTotalDepensesMoisCourantService extends GbiWebMobService {

    public static final String EDD_TOTAL_SERVICE_PATH_URL = "/gbi-web/mob/gbi-edd-total-depenses-mois-courant.json";

    public GbiEddTotalDepensesMoisCourantService(ServiceListener listener, String[] prestas) {
        super(listener);
        // Each id becomes b64_idPresta[i] in array order, so {"a","b"} gives b64_idPresta[0]=a and
        // b64_idPresta[1]=b; an empty array sends no id, and a null array throws.
        for (int i = 0; i < prestas.length; i++) {
            addParameter("b64_idPresta[" + i + "]", prestas[i]);
        }
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        ArrayList<Class<?>> list = super.getResponseBodyClass();
        // Appended after the base class's body types so the spending answer can be mapped.
        list.add(GbiEddTotalDepensesMoisCourantResponse.class);
        return list;
    }

    @Override
    public AbstractService.HTTP_METHOD getConnexionMethod() {
        return AbstractService.HTTP_METHOD.GET;
    }

    @Override
    public String getPathUrl() {
        return EDD_TOTAL_SERVICE_PATH_URL;
    }
}
