/*
 * Requests the detail of one item as a GET on a fixed JSON path, passing an identifier, a block
 * number and a per-block count as parameters. RestituerDetailPrestationTitresResponse is added to
 * the parent's response body classes. A retrieved result reaches listeners only when it has that
 * type and its common status is "ok". Errors map to BrsErrIS.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.brs.data.restituerDetailPrestationTitres;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractISError;
import mobi.ixrito.mobile.lappli.error.sasmobile.brs.data.BrsErrIS;
import mobi.ixrito.mobile.lappli.services.sasmobile._components.AbstractStandartSasMobService;

public class RestituerDetailPrestationTitresService extends AbstractStandartSasMobService {

    /**
     * Each argument is registered under its own parameter key; nbBloc goes under n15_numBloc.
     */
    public RestituerDetailPrestationTitresService(ServiceListener listener,String idPresta,String nbBloc,String nbOccPerBloc) {
        super(listener);
        addParameter("b64_idPrestation",idPresta);
        addParameter("n15_numBloc",nbBloc);
        addParameter("n15_nbOccParBloc",nbOccPerBloc);
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        ArrayList<Class<?>> responseBodyClassArray = super.getResponseBodyClass();
        // Appends rather than replaces, so the classes the parent already lists stay in place.
        responseBodyClassArray.add(RestituerDetailPrestationTitresResponse.class);
        return responseBodyClassArray;
    }

    @Override
    public AbstractService.HTTP_METHOD getConnexionMethod() {
        return AbstractService.HTTP_METHOD.GET;
    }

    @Override
    public String getPathUrl() {
        return "/brs/data/restituerDetailPrestationTitres.json";
    }

    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
        super.onRetrievalTaskFinishWitchSuccess(caller, result);
        // super runs first; then only a response of this type whose status equals "ok" is
        // dispatched, and "ok".equals keeps a null status from throwing.
        if (result.get()instanceof RestituerDetailPrestationTitresResponse) {
            RestituerDetailPrestationTitresResponse response = (RestituerDetailPrestationTitresResponse) result.get();
            if ("ok".equals(response.getCommun().getStatut())) {
                dispatchOnServiceFinishWithSuccess(response);
            }
            else if ("nok".equals(response.getCommun().getStatut())) {
            }
        }
    }

    @Override
    public Class<? extends AbstractISError> getServiceDisruptionClass() {
        return BrsErrIS.class;
    }
}
