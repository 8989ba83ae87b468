/*
 * Requests the detail of one threshold by GET, sending its id as the n_seuilId parameter and
 * registering GbiDetailSeuilResponse among the response classes.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiDetailSeuils.gbiDetailSeuil;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.GbiWebMobService;

public class GbiDetailSeuilService extends GbiWebMobService {

    public GbiDetailSeuilService(ServiceListener listener, long thresholdId) {
        super(listener);

        // The long id is sent as decimal text, so 42 becomes "42"; there is no range check, so
        // zero or negative ids are sent unchanged.
        addParameter("n_seuilId", String.valueOf(thresholdId));
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        ArrayList<Class<?>> list = super.getResponseBodyClass();
        list.add(GbiDetailSeuilResponse.class);
        return list;
    }

    @Override
    public AbstractService.HTTP_METHOD getConnexionMethod() {
        return AbstractService.HTTP_METHOD.GET;
    }

    @Override
    public String getPathUrl() {
        return "/gbi-web/mob/gbi-detail-seuil.json";
    }
}
