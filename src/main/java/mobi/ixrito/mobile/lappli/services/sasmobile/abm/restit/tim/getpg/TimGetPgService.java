/*
 * Requests one page of operations with a GET on /abm/restit/tim_getpg.json, built on
 * AbstractTimeLineService. The constructor fixes the page size parameter, and the base
 * deserializes the reply into TimGetPgResponse. The success callback then forwards that response
 * to the listener when its common status is "ok", or an ErrSasSGGeneric otherwise. Both cases go
 * through the success dispatch, so the listener tells them apart by type.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.tim.getpg;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGGeneric;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.tim._components.AbstractTimeLineService;

/**
 * Service d'accès à la liste des opérations bancaires à partir de l'onglet Fil actu pour un type '[PG]'
 */
public class TimGetPgService extends AbstractTimeLineService {

    public final static int NB_OPERATIONS_TO_RETRIEVE_PER_CALL = 15;

    public TimGetPgService(ServiceListener serviceListener) {
        super(serviceListener);
        // Added once per instance, so each request made by this object sends the value "15" from
        // String.valueOf. Changing the constant changes the page size of every call.
        addParameter("n15_nbOcc", String.valueOf(NB_OPERATIONS_TO_RETRIEVE_PER_CALL));
    }

    @Override
    public AbstractService.HTTP_METHOD getConnexionMethod() {
        return AbstractService.HTTP_METHOD.GET;
    }

    @Override
    public String getPathUrl() {
        return "/abm/restit/tim_getpg.json";
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        ArrayList<Class<?>> list = super.getResponseBodyClass();
        list.add(TimGetPgResponse.class);
        return list;
    }

    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller,
                                                  Holder<Object> result) {
        super.onRetrievalTaskFinishWitchSuccess(caller, result);
        if (result.get() instanceof TimGetPgResponse) {
            TimGetPgResponse response = (TimGetPgResponse) result.get();
            // The comparison is exact and case-sensitive, so only the lowercase string "ok" counts
            // as success.
            if (response.getCommun().getStatut().equals("ok"))
                dispatchOnServiceFinishWithSuccess(result.get());
            else {
                dispatchOnServiceFinishWithSuccess(new ErrSasSGGeneric());
            }
        }
    }

}
