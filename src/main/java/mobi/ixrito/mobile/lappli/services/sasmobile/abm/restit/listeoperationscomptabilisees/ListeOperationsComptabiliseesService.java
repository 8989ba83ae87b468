/*
 * Requests booked operations with a GET whose path is given by the caller rather than fixed. It
 * sends a page size of 15, a rank and an encoded presta id. Result handling follows the
 * upcoming-operations service. After the parent runs, an ok ListeOperationsComptabiliseesResponse
 * is dispatched as it is. A nok one with raison err_tech becomes an
 * ErrListeOperationsComptabiliseesErrTech, which goes through proceedBackgroundJobAndUI before
 * dispatch.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.listeoperationscomptabilisees;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractISError;
import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.restit.listeOperationsComptabilisees.ErrListeOperationsComptabiliseesErrTech;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.restit.listePresta.ListePestaErrIS;
import mobi.ixrito.mobile.lappli.services.sasmobile._components.AbstractStandartSasMobService;

public class ListeOperationsComptabiliseesService extends AbstractStandartSasMobService {

    /**
     * Path returned by getPathUrl, set once in the constructor from
     * urlListeOperationComptabilisees.
     */
    private String mPathUrl;

    public ListeOperationsComptabiliseesService(ServiceListener listener, String urlListeOperationComptabilisees, String rangOcc, String b64IdPresta) {
        super(listener);
        mPathUrl = urlListeOperationComptabilisees;
        // The literal 15 has the same value as
        // ListeOperationsAVenirService.NB_OPERATIONS_TO_RETRIEVE_PER_CALL but is not tied to it,
        // so changing one leaves the other as it was.
        addParameter("n15_nbOcc", "15");
        // Unlike the upcoming-operations service, no timestamp parameter is sent here; a null or
        // empty rangOcc is sent as 1.
        if (rangOcc == null || rangOcc.equals(""))
            addParameter("n15_rangOcc", "1");
        else {
            addParameter("n15_rangOcc", rangOcc);
        }
        addParameter("b64_idPresta", b64IdPresta);
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        ArrayList<Class<?>> responseSasMobileList = super.getResponseBodyClass();
        responseSasMobileList.add(ListeOperationsComptabiliseesResponse.class);
        return responseSasMobileList;
    }

    @Override
    public String getPathUrl() {
        return mPathUrl;
    }

    @Override
    public AbstractService.HTTP_METHOD getConnexionMethod() {
        return AbstractService.HTTP_METHOD.GET;
    }

    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
        super.onRetrievalTaskFinishWitchSuccess(caller, result);
        if (result.get() instanceof ListeOperationsComptabiliseesResponse) {
            final ListeOperationsComptabiliseesResponse listeOperationComptabiliteresponse = (ListeOperationsComptabiliseesResponse) result.get();
            // Statut values other than ok and nok, and results of any other type, lead to no
            // dispatch from this method.
            if (listeOperationComptabiliteresponse.getCommun().getStatut().equals("ok"))
                dispatchOnServiceFinishWithSuccess(listeOperationComptabiliteresponse);
            else if (listeOperationComptabiliteresponse.getCommun().getStatut().equals("nok")) {
                AbstractSGError errorRetourneParServeur = null;
                if ("err_tech".equals(listeOperationComptabiliteresponse.getCommun().getRaison()))
                    errorRetourneParServeur = new ErrListeOperationsComptabiliseesErrTech();

                if (errorRetourneParServeur != null)
                    proceedBackgroundJobAndUI(errorRetourneParServeur);
                dispatchOnServiceFinishWithSuccess(errorRetourneParServeur);
            }
        }
    }

    /**
     * Reports disruptions with ListePestaErrIS, the same class ListePrestaService returns.
     */
    @Override
    public Class<? extends AbstractISError> getServiceDisruptionClass() {
        return ListePestaErrIS.class;
    }
}
