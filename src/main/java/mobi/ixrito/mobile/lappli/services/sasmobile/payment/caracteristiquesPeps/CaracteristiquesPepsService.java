/*
 * Posts to the PEPS characteristics endpoint and turns the reply into either a success or a typed
 * error. The base handling runs first. A CaracteristiquesPepsResponse whose statut is ok is then
 * dispatched unchanged. Otherwise its raison picks an error class, and that error is passed to
 * proceedBackgroundJobAndUI and then dispatched through the same success callback. Replies of any
 * other type are not dispatched here.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.payment.caracteristiquesPeps;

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

public class CaracteristiquesPepsService extends AbstractPepsService {

    public CaracteristiquesPepsService(ServiceListener callback) {
        super(callback);
    }

    @Override
    public String getPathUrl() {
        return "/abm/peps/v2/peps_caracteristiquesPeps.json";
    }

    @Override
    public AbstractService.HTTP_METHOD getConnexionMethod() {
        return AbstractService.HTTP_METHOD.POST;
    }


    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        // Builds on the base's list of classes; the instanceof test in the callback relies on
        // CaracteristiquesPepsResponse being in it.
        ArrayList<Class<?>> list = super.getResponseBodyClass();
        list.add(CaracteristiquesPepsResponse.class);
        return list;
    }

    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
        // The base handler runs before any dispatch here, whatever the reply holds.
        super.onRetrievalTaskFinishWitchSuccess(caller, result);

        Object oResponse = result.get();

        if (oResponse instanceof CaracteristiquesPepsResponse) {
            String reason;
            AbstractSGError newError;
            // This is an exact, case-sensitive match, so a statut of "OK" takes the error branch.
            if (((CaracteristiquesPepsResponse) oResponse).getCommun().getStatut().equals("ok")) {
                dispatchOnServiceFinishWithSuccess(oResponse);
            } else {
                newError = null;
                reason = (((CaracteristiquesPepsResponse) oResponse).getCommun().getRaison());
                // exist_wallet and new_wallet skip the mapping and leave newError null. For
                // example, raison new_wallet reaches the dispatch below with null and never calls
                // proceedBackgroundJobAndUI.
                if (!CaracteristiquesPepsResponse.REASON_WALLET_EXIST.equals(reason) && !CaracteristiquesPepsResponse.REASON_NEW_WALLET.equals(reason)) {
                    if (CaracteristiquesPepsResponse.REASON_NO_CARD.equals(reason)) {
                        newError = new ErrCaracteristiquesPepsNoCard();
                    } else if (CaracteristiquesPepsResponse.REASON_NO_LOGIN.equals(reason)) {
                        newError = new ErrCaracteristiquesPepsErrLogin();
                    } else if (CaracteristiquesPepsResponse.REASON_NO_PREF_CARD.equals(reason)) {
                        newError = new ErrCaracteristiquesPepsErrPrefCard();
                    } else if (CaracteristiquesPepsResponse.REASON_WALLET_SUSPENDED.equals(reason)) {
                        newError = new ErrCaracteristiquesPepsWalletSuspended();
                    } else if (CaracteristiquesPepsResponse.REASON_ERR_TECH.equals(reason)) {
                        newError = new ErrCaracteristiquesPepsErrTech();
                    } else {
                        newError = new ErrCaracteristiquesPepsErrTech();
                    }
                }
                if (newError != null) {
                    proceedBackgroundJobAndUI(newError);
                }
                // A listener therefore receives an error object, or null for the two wallet
                // reasons, through the same callback that an ok reply uses.
                dispatchOnServiceFinishWithSuccess(newError);
            }
        }
    }
}
