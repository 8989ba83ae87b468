/*
 * Asks for the total number of P2P transfers with a GET, sending the device's Android ID as a
 * parameter. Construction turns off service-managed UI errors and calls the service cache's
 * invalidateForAService for this class before the parameter is added. On success, an ok status
 * dispatches the response. Any other status dispatches a fresh ErrVirErrTech without running the
 * background job, so the caller handles every failure itself.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.nombreTotalVirement;

import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile.abm.vir.ErrVirErrTech;
import mobi.ixrito.mobile.lappli.helpers.CacheHelper;
import mobi.ixrito.mobile.lappli.helpers.TerminalHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p._components.AbstractP2PService;

public class P2pNombreTotalVirementService extends AbstractP2PService{

    public P2pNombreTotalVirementService(ServiceListener listener) {
        super(listener);
        setUiErrorsManagedByService(false);
        CacheHelper.getCacheManagerForService().invalidateForAService(P2pNombreTotalVirementService.class);
        addParameter("b64_50_udid", TerminalHelper.getAndroidID());
    }

    @Override
    public HTTP_METHOD getConnexionMethod() {
        return HTTP_METHOD.GET;
    }

    @Override
    public String getPathUrl() {
        return "/abm/p2p/p2p_nombreTotalVirement.json";
    }

    /**
     * permet d'ajouter la classe de mapping de la reponse
     */
    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        ArrayList<Class<?>> list = super.getResponseBodyClass();
        list.add(P2pNombreTotalVirementResponse.class);
        return list;
    }

    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
        super.onRetrievalTaskFinishWitchSuccess(caller, result);
        //on recupere l'objet de reponse
        if (result.get() instanceof P2pNombreTotalVirementResponse) {
            P2pNombreTotalVirementResponse response = (P2pNombreTotalVirementResponse) result.get();
            // Unlike the other P2P services, nok and unknown statuses both fall into the else
            // branch, so whenever the body maps to this response the listener gets either it or an
            // ErrVirErrTech.
            if (response.getCommun().getStatut().equals("ok")) {
                dispatchOnServiceFinishWithSuccess(response);
            } else {
                // peu importe la raison
                dispatchOnServiceFinishWithSuccess(new ErrVirErrTech());
            }
        }
    }

}
