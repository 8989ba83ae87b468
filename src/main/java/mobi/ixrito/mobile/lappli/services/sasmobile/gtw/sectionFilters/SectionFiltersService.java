/*
 * Fetches section filters from the gateway for the current device. The constructor builds a
 * request from the OS name and version given by TerminalHelper and adds it as the json parameter.
 * getResponseBodyClass adds SectionFiltersServiceResponse to the parent's list of parse targets,
 * and the success callback forwards the result to listeners only when it was parsed as that type.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.sectionFilters;

import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.helpers.TerminalHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw._components.AbstractGTWService;

public class SectionFiltersService extends AbstractGTWService {

    /**
     * @param serviceListener ServiceListener
     */
    public SectionFiltersService(ServiceListener serviceListener) {
        super(serviceListener);

        // Called right after the parent constructor and before the request is built, passing false
        // for this service.
        setUiErrorsManagedByService(false);

        SectionFiltersServiceRequest request = new SectionFiltersServiceRequest(
                        new SectionFiltersServiceRequestEntities(TerminalHelper.getOSName(),
                                                                 TerminalHelper.getOSVersion()));
        this.addParameter("json", request);
    }

    /**
     * Helper abstrait pour parser la classe de reponse métier specifique de ce service.
     */
    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        ArrayList<Class<?>> classes = super.getResponseBodyClass();
        classes.add(SectionFiltersServiceResponse.class);
        return classes;
    }

    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
        super.onRetrievalTaskFinishWitchSuccess(caller, result);
        // No statut check is made here: any parsed SectionFiltersServiceResponse is dispatched,
        // whatever its commun status holds.
        if (result.get() instanceof SectionFiltersServiceResponse) {
            dispatchOnServiceFinishWithSuccess(result.get());
        }
    }

}
