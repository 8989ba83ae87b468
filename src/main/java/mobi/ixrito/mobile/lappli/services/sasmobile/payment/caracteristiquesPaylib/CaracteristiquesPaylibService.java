package mobi.ixrito.mobile.lappli.services.sasmobile.payment.caracteristiquesPaylib;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile.payment.caracteristiques.ErrCaracteristiquesPepsErrTech;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment._component.AbstractPepsService;

/**
 * Asks for the customer's Paylib characteristics: cards, accounts that can receive P2P transfers
 * (with the favourite one), wallet, security phone and e-mail. The flag tells the server that the
 * enrolment to P2P asks for them. A statut other than "ok" (and not one of the generic answers)
 * is a technical error, run and then handed to the listener as the result.
 */
public class CaracteristiquesPaylibService extends AbstractPepsService {

    public CaracteristiquesPaylibService(ServiceListener callback, boolean p2p) {
        super(callback);
        addParameter("a5_isP2P", Boolean.toString(p2p));
    }

    @Override
    public String getPathUrl() {
        return "/abm/peps/v2/peps_caracteristiquesPaylib.json";
    }

    @Override
    public AbstractService.HTTP_METHOD getConnexionMethod() {
        return AbstractService.HTTP_METHOD.POST;
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        ArrayList<Class<?>> list = super.getResponseBodyClass();
        list.add(CaracteristiquesPaylibResponse.class);
        return list;
    }

    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> bodyRequest, Holder<Object> bodyResponse) {
        super.onRetrievalTaskFinishWitchSuccess(bodyRequest, bodyResponse);

        Object oResponse = bodyResponse.get();
        if (oResponse instanceof CaracteristiquesPaylibResponse) {
            if ("ok".equals(((CaracteristiquesPaylibResponse) oResponse).getCommun().getStatut())) {
                dispatchOnServiceFinishWithSuccess(oResponse);
            } else {
                ErrCaracteristiquesPepsErrTech error = new ErrCaracteristiquesPepsErrTech();
                proceedBackgroundJobAndUI(error);
                dispatchOnServiceFinishWithSuccess(error);
            }
        }
    }
}
