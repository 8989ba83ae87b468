/*
 * Sends two timestamps to /abm/restit/tim_updatedatesactus.json in a GET through
 * AbstractTimeLineService. Both dates are formatted when the instance is built, so their values
 * stay fixed for its lifetime. The reply is read only as the base SasMobServiceResponse, because
 * only its common status is checked. A status of "ok" forwards the response to the listener; any
 * other status forwards an ErrSasSGGeneric.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.tim.updatedatesnews;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;
import java.util.Date;

import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGGeneric;
import mobi.ixrito.mobile.lappli.helpers.DateHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile._components.SasMobServiceResponse;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.tim._components.AbstractTimeLineService;

public class TimUpdateDatesNewsService extends AbstractTimeLineService {
    public TimUpdateDatesNewsService(ServiceListener serviceListener, Date dateDerAccesFilActu, Date dateVuGDB) {
        super(serviceListener);
        // The pattern asks for fourteen digits: four for the year, then two each for month, day,
        // hour, minute and second.
        addParameter("a100_acces_fil_actu", DateHelper.parseDateToString(dateDerAccesFilActu, "yyyyMMddHHmmss"));
        addParameter("a100_charge_gdb_vu", DateHelper.parseDateToString(dateVuGDB, "yyyyMMddHHmmss"));
    }

    @Override
    public AbstractService.HTTP_METHOD getConnexionMethod() {
        return AbstractService.HTTP_METHOD.GET;
    }

    @Override
    public String getPathUrl() {
        return "/abm/restit/tim_updatedatesactus.json";
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        ArrayList<Class<?>> list = super.getResponseBodyClass();
        list.add(SasMobServiceResponse.class);
        return list;
    }

    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
        super.onRetrievalTaskFinishWitchSuccess(caller, result);
        // The check is against the base type, so an instance of any subclass the superclass list
        // can produce also passes here.
        if (result.get() instanceof SasMobServiceResponse) {
            SasMobServiceResponse response = (SasMobServiceResponse) result.get();
            if (response.getCommun().getStatut().equals("ok"))
                dispatchOnServiceFinishWithSuccess(result.get());
            else {
                dispatchOnServiceFinishWithSuccess(new ErrSasSGGeneric());
            }
        }
    }
}
