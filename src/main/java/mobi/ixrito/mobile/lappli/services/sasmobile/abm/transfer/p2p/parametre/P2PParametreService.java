/*
 * Reads the P2P parameters with a GET on /abm/p2p/v2/p2p_parametres.json and decides whether the
 * user may go on. getResponseBodyClass registers P2PParametreResponse so the handler can match it.
 * onRetrievalTaskFinishWitchSuccess sends the response on only when statut is ok and the current
 * count is below the maximum. Every other outcome produces an error object, or null, which is
 * passed to proceedBackgroundJobAndUI when set and then dispatched.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.parametre;

import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.p2p.parameters.ErrP2pParametreErrLimiteAtteint;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.p2p.parameters.ErrP2pParametreErrLimiteAtteint2;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.p2p.parameters.ErrP2pParametreErrPlafondAtteint;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.p2p.parameters.ErrP2pParametreErrTech;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.p2p.parameters.ErrP2pParametrePasTelSecu;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p._components.AbstractP2PService;

public class P2PParametreService extends AbstractP2PService {

    public P2PParametreService(ServiceListener serviceListener) {
        super(serviceListener);
    }

    @Override
    public HTTP_METHOD getConnexionMethod() {
        return HTTP_METHOD.GET;
    }

    @Override
    public String getPathUrl() {
        return "/abm/p2p/v2/p2p_parametres.json";
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        ArrayList<Class<?>> result = super.getResponseBodyClass();
        result.add(P2PParametreResponse.class);
        return result;
    }

    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
        super.onRetrievalTaskFinishWitchSuccess(caller, result);
        if (result.get() instanceof P2PParametreResponse) {
            P2PParametreResponse tabResp = (P2PParametreResponse) (result.get());
            AbstractSGError abstractSGError = null;

            // A statut that is neither ok nor nok leaves the error null, and null is still
            // dispatched after the branches.
            if (tabResp.getCommun().getStatut().equals("ok")) {
                // The comparison is strict: with nbActuel 2 and nbMax 3 the response is
                // dispatched, but with 3 and 3 the limit error is raised instead.
                if (tabResp.getDonnees().getNbActuel() < tabResp.getDonnees().getNbMax()) {
                    dispatchOnServiceFinishWithSuccess(tabResp);
                    // Returning here keeps the shared error dispatch below from also firing on
                    // success.
                    return;
                } else {
                    abstractSGError = new ErrP2pParametreErrLimiteAtteint2();
                }

            } else if (tabResp.getCommun().getStatut().equals("nok")) {

                // A null raison is replaced by an empty string, because switching on a null String
                // throws NullPointerException; the empty string then reaches the default case.
                switch (tabResp.getCommun().getRaison() == null ? "" : tabResp.getCommun().getRaison()) {
                    case "err_tech":
                        abstractSGError = new ErrP2pParametreErrTech();
                        break;
                    case "err_limite_atteint":
                        abstractSGError = new ErrP2pParametreErrLimiteAtteint();
                        break;
                    case "err_pas_tel_secu":
                        abstractSGError = new ErrP2pParametrePasTelSecu();
                        break;
                    case "err_plafond_atteint":
                        abstractSGError = new ErrP2pParametreErrPlafondAtteint();
                        break;
                    default:
                        // Unknown or empty reasons fall back to the technical error, so every nok
                        // reply yields a non-null error.
                        abstractSGError= new ErrP2pParametreErrTech();
                }


            }
            // proceedBackgroundJobAndUI is called only with a real error, never with null.
            if (abstractSGError != null) {
                proceedBackgroundJobAndUI(abstractSGError);
            }
            // The error goes out through the success dispatch, so the listener has to check the
            // type of what it receives.
            dispatchOnServiceFinishWithSuccess(abstractSGError);

        }
    }
}
