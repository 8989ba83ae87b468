package mobi.ixrito.mobile.lappli.services.sasmobile.payment.eligibilitePaylib;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile.payment.caracteristiques.ErrCaracteristiquesPepsErrTech;
import mobi.ixrito.mobile.lappli.services.sasmobile.payment._component.AbstractPepsService;

/**
 * Asks which Paylib services the customer is eligible to or enrolled in (online payment, PSC,
 * directory, P2P). The flags tell the server which of those checks the calling screen is about;
 * a null vad flag is not sent. A statut other than "ok" (and not one of the generic answers) is a
 * technical error, run and then handed to the listener as the result.
 */
public class EligibilitePaylibService extends AbstractPepsService {

    public EligibilitePaylibService(ServiceListener callback, Boolean vad, boolean psc, boolean annuaire, boolean p2p) {
        super(callback);
        if (vad != null) {
            addParameter("a5_isVAD", Boolean.toString(vad));
        }
        addParameter("a5_isPSC", Boolean.toString(psc));
        addParameter("a5_isAnnuaire", Boolean.toString(annuaire));
        addParameter("a5_isP2P", Boolean.toString(p2p));
    }

    @Override
    public String getPathUrl() {
        return "/abm/peps/v2/peps_eligibilitePaylib.json";
    }

    @Override
    public AbstractService.HTTP_METHOD getConnexionMethod() {
        return AbstractService.HTTP_METHOD.POST;
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        ArrayList<Class<?>> list = super.getResponseBodyClass();
        list.add(EligibilitePaylibResponse.class);
        return list;
    }

    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
        super.onRetrievalTaskFinishWitchSuccess(caller, result);

        Object oResponse = result.get();
        if (oResponse instanceof EligibilitePaylibResponse) {
            if ("ok".equals(((EligibilitePaylibResponse) oResponse).getCommun().getStatut())) {
                dispatchOnServiceFinishWithSuccess(oResponse);
            } else {
                ErrCaracteristiquesPepsErrTech error = new ErrCaracteristiquesPepsErrTech();
                proceedBackgroundJobAndUI(error);
                dispatchOnServiceFinishWithSuccess(error);
            }
        }
    }
}
