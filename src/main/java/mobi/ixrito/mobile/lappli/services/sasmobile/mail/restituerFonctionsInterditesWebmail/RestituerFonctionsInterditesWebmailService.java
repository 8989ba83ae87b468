/*
 * Fetches the forbidden webmail functions with a GET and, when the common status is "ok", stores
 * the parsed response in the shared GMS data holder and then notifies listeners. Any other status,
 * or a body of another type, leads to no dispatch from this method.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.mail.restituerFonctionsInterditesWebmail;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.persistence.ram.gms.GMSDataHolder;
import mobi.ixrito.mobile.lappli.services.sasmobile.mail._components.AbstractMailService;

public class RestituerFonctionsInterditesWebmailService extends AbstractMailService {

    public RestituerFonctionsInterditesWebmailService(ServiceListener service_listener) {
        super(service_listener);
    }

    @Override
    public AbstractService.HTTP_METHOD getConnexionMethod() {
        return AbstractService.HTTP_METHOD.GET;
    }

    @Override
    public String getPathUrl() {
        return "/gmsdata/restituerFonctionInterdites.json";
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        // Appends this response type to the body classes inherited from the parent, so the success
        // handler's instanceof check can match it.
        ArrayList<Class<?>> array = super.getResponseBodyClass();
        array.add(RestituerFonctionsInterditesWebmailResponse.class);
        return array;
    }

    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> serviceCaller, Holder<Object> retrievedDatas) {
        super.onRetrievalTaskFinishWitchSuccess(serviceCaller, retrievedDatas);

        if (retrievedDatas.get() instanceof RestituerFonctionsInterditesWebmailResponse) {
            RestituerFonctionsInterditesWebmailResponse response = (RestituerFonctionsInterditesWebmailResponse) retrievedDatas.get();
            if (response.getCommun().getStatut().equals("ok")) {
                // Stored before the dispatch, so the holder already has the new flags when
                // listeners run.
                GMSDataHolder.getInstance().setFonctionsInterdites(response);
                dispatchOnServiceFinishWithSuccess(response);
            }
        }
    }
}
