/*
 * Requests the detail of one P2P transfer with a GET to the v2 detail endpoint, using an encoded
 * id passed at construction. The response mapper is told to expect P2PDetailVirementResponse in
 * addition to the parent's classes. On success, the callback reads the common status block. It
 * then hands either the response or an error object to the listener through the same success
 * dispatch, so listeners must check the type they receive.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.detailVirement;

import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.p2p.ErrP2pErrTech;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p._components.AbstractP2PService;

public class P2PDetailVirementService extends AbstractP2PService {

    public P2PDetailVirementService(ServiceListener listener, String b64EIdVirement) {
        super(listener);
        // The id is sent under this exact parameter key and is added once, so each instance
        // targets a single transfer.
        addParameter("b64E_2000_idVirement", b64EIdVirement);
    }

    /**
     * permet d'ajouter la classe de mapping de la reponse
     */
    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        ArrayList<Class<?>> list = super.getResponseBodyClass();
        list.add(P2PDetailVirementResponse.class);
        return list;
    }

    @Override
    public HTTP_METHOD getConnexionMethod() {
        return HTTP_METHOD.GET;
    }

    @Override
    public String getPathUrl() {
        return "/abm/p2p/v2/p2p_detail.json";
    }


    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
        super.onRetrievalTaskFinishWitchSuccess(caller, result);
        //on recupere l'objet de reponse
        if (result.get() instanceof P2PDetailVirementResponse) {
            P2PDetailVirementResponse response = (P2PDetailVirementResponse) result.get();
            if (response.getCommun().getStatut().equals("ok")) {
                dispatchOnServiceFinishWithSuccess(response);
            } else if (response.getCommun().getStatut().equals("nok")) {
                // A nok status with any reason other than err_tech leaves this null, so the
                // background job is skipped and null is dispatched.
                AbstractSGError error = null;
                if ("err_tech".equals(response.getCommun().getRaison())) {
                    error = new ErrP2pErrTech();
                }
                //discrimination du traitement background
                if (error != null) {
                    proceedBackgroundJobAndUI(error);
                }
                //dans tout les cas on dispatch la reponse metier
                dispatchOnServiceFinishWithSuccess(error);
            }
        }
    }

}
