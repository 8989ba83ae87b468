/*
 * Requests the presta list with a parameterless GET on a fixed JSON path. After the parent handles
 * a result, a ListePrestaResponse with statut ok is dispatched to listeners. A nok response with
 * raison err_tech becomes an ErrListePrestaErrTech, which is passed to proceedBackgroundJobAndUI
 * and dispatched. A nok response with any other raison is dispatched unchanged.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.listepresta;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractISError;
import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.restit.listePresta.ErrListePrestaErrTech;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.restit.listePresta.ListePestaErrIS;
import mobi.ixrito.mobile.lappli.services.sasmobile._components.AbstractStandartSasMobService;

public class ListePrestaService extends AbstractStandartSasMobService {

    /**
     * Adds no request parameters, unlike the two operation-list services.
     */
    public ListePrestaService(ServiceListener listener) {
        super(listener);
    }

    /**
     * Adds ListePrestaResponse to the parent's list, the only result type the success handler acts
     * on.
     */
    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        ArrayList<Class<?>> responseSasMobileList = super.getResponseBodyClass();
        responseSasMobileList.add(ListePrestaResponse.class);
        return responseSasMobileList;
    }

    @Override
    public String getPathUrl() {
        return "/abm/restit/listepresta.json";
    }

    @Override
    public AbstractService.HTTP_METHOD getConnexionMethod() {
        return AbstractService.HTTP_METHOD.GET;
    }

    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
        super.onRetrievalTaskFinishWitchSuccess(caller, result);
        if (result.get() instanceof ListePrestaResponse) {
            final ListePrestaResponse listePestaResponse = (ListePrestaResponse) result.get();

            if (listePestaResponse.getCommun().getStatut().equals("ok"))
                dispatchOnServiceFinishWithSuccess(listePestaResponse);
            else if (listePestaResponse.getCommun().getStatut().equals("nok")) {
                AbstractSGError errorRetourneParServeur = null;
                // Only err_tech is mapped to an error object; the null-safe comparison sends a
                // missing raison down the other path.
                if ("err_tech".equals(listePestaResponse.getCommun().getRaison())) {
                    errorRetourneParServeur = new ErrListePrestaErrTech();
                    proceedBackgroundJobAndUI(errorRetourneParServeur);
                }
                // Dispatching the nok response itself lets a listener read its raison, for example
                // to compare it with ListePrestaResponse.REASON_COMPTES_MASQUES or
                // REASON_NO_ACCOUNT.
                if (errorRetourneParServeur != null)
                    dispatchOnServiceFinishWithSuccess(errorRetourneParServeur);
                else
                    dispatchOnServiceFinishWithSuccess(listePestaResponse);
            }

        }
    }

    @Override
    public Class<? extends AbstractISError> getServiceDisruptionClass() {
        return ListePestaErrIS.class;
    }
}
