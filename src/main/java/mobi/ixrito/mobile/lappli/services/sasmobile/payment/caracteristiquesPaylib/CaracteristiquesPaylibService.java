package mobi.ixrito.mobile.lappli.services.sasmobile.payment.caracteristiquesPaylib;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.payment.caracteristiques.ErrCaracteristiquesPepsErrLogin;
import mobi.ixrito.mobile.lappli.error.sasmobile.payment.caracteristiques.ErrCaracteristiquesPepsErrPrefCard;
import mobi.ixrito.mobile.lappli.error.sasmobile.payment.caracteristiques.ErrCaracteristiquesPepsErrTech;
import mobi.ixrito.mobile.lappli.error.sasmobile.payment.caracteristiques.ErrCaracteristiquesPepsNoCard;
import mobi.ixrito.mobile.lappli.error.sasmobile.payment.caracteristiques.ErrCaracteristiquesPepsWalletSuspended;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment._component.AbstractPepsService;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment.caracteristiquesPeps.CaracteristiquesPepsResponse;

/**
 * Asks for the customer's Paylib characteristics: cards, accounts that can receive P2P transfers
 * (with the favourite one), wallet, security phone and e-mail. The flag tells the server that the
 * enrolment to P2P asks for them. A statut other than "ok" (and not one of the generic answers)
 * is sorted by its raison into the PEPS characteristics' errors (an unknown one is a technical
 * error), run and then handed to the listener as the result.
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
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
        super.onRetrievalTaskFinishWitchSuccess(caller, result);

        Object oResponse = result.get();
        if (oResponse instanceof CaracteristiquesPaylibResponse) {
            if ("ok".equals(((CaracteristiquesPaylibResponse) oResponse).getCommun().getStatut())) {
                dispatchOnServiceFinishWithSuccess(oResponse);
            } else {
                // the refusal reasons are those of the PEPS characteristics (CaracteristiquesPepsService)
                String reason = ((CaracteristiquesPaylibResponse) oResponse).getCommun().getRaison();
                AbstractSGError error;
                if (CaracteristiquesPepsResponse.REASON_NO_CARD.equals(reason)) {
                    error = new ErrCaracteristiquesPepsNoCard();
                } else if (CaracteristiquesPepsResponse.REASON_NO_LOGIN.equals(reason)) {
                    error = new ErrCaracteristiquesPepsErrLogin();
                } else if (CaracteristiquesPepsResponse.REASON_NO_PREF_CARD.equals(reason)) {
                    error = new ErrCaracteristiquesPepsErrPrefCard();
                } else if (CaracteristiquesPepsResponse.REASON_WALLET_SUSPENDED.equals(reason)) {
                    error = new ErrCaracteristiquesPepsWalletSuspended();
                } else {
                    error = new ErrCaracteristiquesPepsErrTech();
                }
                proceedBackgroundJobAndUI(error);
                dispatchOnServiceFinishWithSuccess(error);
            }
        }
    }
}
