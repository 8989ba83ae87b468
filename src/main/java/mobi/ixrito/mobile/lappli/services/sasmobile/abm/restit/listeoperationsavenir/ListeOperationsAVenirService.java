/*
 * Requests upcoming operations with a GET on a fixed JSON path. It sends a page size, a rank, an
 * encoded presta id and a reference timestamp as parameters. When a result arrives, the parent
 * handles it first, and this class then acts only on a ListeOperationsAVenirResponse, routing it
 * by its statut. On ok the response goes to listeners. On nok with raison err_tech, an
 * ErrListeOperationsAVenirErrTech goes through proceedBackgroundJobAndUI and is then dispatched.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.listeoperationsavenir;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractISError;
import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.GenericABMErrIS;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.restit.listeOperationsAVenir.ErrListeOperationsAVenirErrTech;
import mobi.ixrito.mobile.lappli.services.sasmobile._components.AbstractStandartSasMobService;

public class ListeOperationsAVenirService extends AbstractStandartSasMobService {

    /**
     * Page size sent as n15_nbOcc, so each request asks for 15 occurrences.
     */
    public static final int NB_OPERATIONS_TO_RETRIEVE_PER_CALL = 15;

    public ListeOperationsAVenirService(ServiceListener listener,
                                        String rangOcc, String b64IdPresta,
                                        String timestampref) {
        super(listener);
        addParameter("n15_nbOcc", String.valueOf(NB_OPERATIONS_TO_RETRIEVE_PER_CALL));
        // A null or empty rangOcc is sent as 1, so n15_rangOcc is always present in the request.
        if (rangOcc == null || rangOcc.isEmpty())
            addParameter("n15_rangOcc", "1");
        else addParameter("n15_rangOcc", rangOcc);

        addParameter("b64_idPresta", b64IdPresta);
        // a100_timestampref is likewise always added, with an empty value when no timestamp is
        // given.
        if (timestampref == null || timestampref.isEmpty())
            addParameter("a100_timestampref", "");
        else addParameter("a100_timestampref", timestampref);
    }

    /**
     * Appends this service's response type to the parent's list; the success handler below acts
     * only on results of that type.
     */
    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        ArrayList<Class<?>> responseSasMobileList = super.getResponseBodyClass();
        responseSasMobileList.add(ListeOperationsAVenirResponse.class);
        return responseSasMobileList;
    }

    @Override
    public String getPathUrl() {
        return "/abm/restit/listeoperationsavenir.json";
    }

    @Override
    public AbstractService.HTTP_METHOD getConnexionMethod() {
        return AbstractService.HTTP_METHOD.GET;
    }

    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
        super.onRetrievalTaskFinishWitchSuccess(caller, result);
        if (result.get() instanceof ListeOperationsAVenirResponse) {
            final ListeOperationsAVenirResponse listeAvenirResponse = (ListeOperationsAVenirResponse) result.get();
            // Statut values other than ok and nok fall through without any dispatch from this
            // method.
            if (listeAvenirResponse.getCommun().getStatut().equals("ok"))
                dispatchOnServiceFinishWithSuccess(listeAvenirResponse);
            else if (listeAvenirResponse.getCommun().getStatut().equals("nok")) {
                AbstractSGError errorRetourneParServeur = null;
                // The constant is on the left, so a null raison simply fails the match instead of
                // throwing.
                if ("err_tech".equals(listeAvenirResponse.getCommun().getRaison()))
                    errorRetourneParServeur = new ErrListeOperationsAVenirErrTech();

                if (errorRetourneParServeur != null)
                    proceedBackgroundJobAndUI(errorRetourneParServeur);
                dispatchOnServiceFinishWithSuccess(errorRetourneParServeur);
            }
        }
    }

    @Override
    public Class<? extends AbstractISError> getServiceDisruptionClass() {
        return GenericABMErrIS.class;
    }
}
