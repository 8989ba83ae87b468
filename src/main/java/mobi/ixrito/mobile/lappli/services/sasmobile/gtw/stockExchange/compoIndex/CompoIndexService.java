/*
 * Requests the composition of a stock index from the gateway. The constructor wraps cdActif and
 * codifAE into a request entity and adds it as the json parameter, and getResponseBodyClass
 * registers CompoIndexResponse as a parse target. When a reply of that type arrives, a statut of
 * ok is forwarded to listeners, while nok, dib_ko or gen_tech build a technical stock error that
 * is processed and then dispatched. Any other statut dispatches nothing.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.compoIndex;

import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.gtw.stockExchange.ErrStockGenericErrTech;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw._components.AbstractGTWService;

public class CompoIndexService extends AbstractGTWService {

    /**
     * @param serviceListener ServiceListener
     * @param cdActif         String
     * @param codifAE         String
     */
    public CompoIndexService(ServiceListener serviceListener, String cdActif, String codifAE) {
        super(serviceListener);
        CompoIndexServiceRequest enrollmentServiceRequest = new
                CompoIndexServiceRequest(new CompoIndexServiceRequestEntities(cdActif, codifAE));
        this.addParameter("json", enrollmentServiceRequest);
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        ArrayList<Class<?>> classes = super.getResponseBodyClass();
        classes.add(CompoIndexResponse.class);
        return classes;
    }

    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
        super.onRetrievalTaskFinishWitchSuccess(caller, result);
        if (result.get() instanceof CompoIndexResponse) {
            CompoIndexResponse response = (CompoIndexResponse) result.get();
            // Calling equals on the literal keeps a null statut from throwing; a null statut fails
            // every comparison and nothing is dispatched.
            if ("ok".equals(response.getCommun().getStatut())) {
                dispatchOnServiceFinishWithSuccess(response);
            } else if ("nok".equals(response.getCommun().getStatut())
                    || "dib_ko".equals(response.getCommun().getStatut())
                    || "gen_tech".equals(response.getCommun().getStatut())) {

                // mustGoBack is forced to true on this instance only; other ErrStockGenericErrTech
                // instances keep their own value.
                AbstractSGError error = new ErrStockGenericErrTech() {
                    @Override
                    public boolean mustGoBack() {
                        return true;
                    }
                };
                if (error != null) {
                    proceedBackgroundJobAndUI(error);
                }
                // Listeners receive the error object, not a CompoIndexResponse, through the
                // success path, so they must check the type of what they get.
                dispatchOnServiceFinishWithSuccess(error);
            }
        }
    }
}
