/*
 * Loads the accounts available for P2P transfers with a GET and maps the body to
 * P2PListComptesResponse. The callback produces one of three outcomes. It dispatches the response
 * itself when the status is ok and at least one emitter is present. It produces an error object
 * when the list is empty or the server reports err_tech or pas_comptes, and null otherwise. Every
 * outcome except the usable response goes through a shared tail that runs the background job for a
 * non-null error and then dispatches.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.listecomptes;

import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.p2p.listeCompte.ErrP2pListeCompteErrPasComptes;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.p2p.listeCompte.ErrP2pListeCompteErrTech;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p._components.AbstractP2PService;

public class P2PListComptesService extends AbstractP2PService {

        public P2PListComptesService(ServiceListener listener) {
            super(listener);
        }

        @Override
        public HTTP_METHOD getConnexionMethod() {
            return HTTP_METHOD.GET;
        }

        @Override
        public String getPathUrl() {
            return "/abm/p2p/p2p_listecomptes.json";
        }

        @Override
        public ArrayList<Class<?>> getResponseBodyClass() {
            ArrayList<Class<?>> result = super.getResponseBodyClass();
            result.add(P2PListComptesResponse.class);
            return result;
        }

        @Override
        public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {

            super.onRetrievalTaskFinishWitchSuccess(caller, result);

            if (result.get() instanceof P2PListComptesResponse) {

                P2PListComptesResponse response = (P2PListComptesResponse)result.get();
                AbstractSGError error = null;

                if (response.getCommun().getStatut().equals("ok")) {
                    // Si la response de statut = OK, verification de la liste des comptes
                    if (response.getDonnees().getEmetteurs().isEmpty()){
                        error = new ErrP2pListeCompteErrPasComptes();
                    }else{
                        dispatchOnServiceFinishWithSuccess(response);
                        // Returning here keeps the shared error tail below from dispatching a
                        // second time.
                        return;
                    }
                } else if (response.getCommun().getStatut().equals("nok")) {
                    if ("err_tech".equals(response.getCommun().getRaison())) {
                        error = new ErrP2pListeCompteErrTech();
                    }else if("pas_comptes".equals(response.getCommun().getRaison())){
                        error = new ErrP2pListeCompteErrPasComptes();
                    }
                }
                if (error != null) {
                    proceedBackgroundJobAndUI(error);
                }
                // Also reached with null when the status is neither ok nor nok, or is nok with an
                // unknown reason.
                dispatchOnServiceFinishWithSuccess(error);
            }
        }
}
