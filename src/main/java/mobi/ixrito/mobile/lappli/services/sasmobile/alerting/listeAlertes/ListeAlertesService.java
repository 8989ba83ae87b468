/*
 * Fetches one page of the customer's alerts with a GET: the constructor puts the page number and
 * page size in the query, and the body is read as ListeAlertesResponse. The success callback
 * passes the response on only when its statut is "ok"; any other statut sends an ErrSasSGGeneric
 * instead.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.alerting.listeAlertes;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractISError;
import mobi.ixrito.mobile.lappli.error.sasmobile.abm.GenericABMErrIS;
import mobi.ixrito.mobile.lappli.error.sasmobile.generic.ErrSasSGGeneric;
import mobi.ixrito.mobile.lappli.services.sasmobile._components.AbstractStandartSasMobService;

/**
 * The customer's alerts, by pages of 15 (the first page is 1), for the news feed. An answer
 * other than "ok" reaches the listener as an ErrSasSGGeneric.
 */
public class ListeAlertesService extends AbstractStandartSasMobService {

    /**
     * Page size sent on every request as n15_nbOccParBloc.
     */
    public static final int NB_ALERTS_PER_PAGE = 15;

    public ListeAlertesService(ServiceListener listener, int page) {
        super(listener);
        // The page number is sent unchecked; page 2 with 15 per page asks for the alerts from 16
        // to 30.
        addParameter("n15_numBloc", String.valueOf(page));
        addParameter("n15_nbOccParBloc", String.valueOf(NB_ALERTS_PER_PAGE));
    }

    @Override
    public AbstractService.HTTP_METHOD getConnexionMethod() {
        return AbstractService.HTTP_METHOD.GET;
    }

    @Override
    public String getPathUrl() {
        return "/alerting/listeAlertes.json";
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        ArrayList<Class<?>> list = super.getResponseBodyClass();
        // Appended to the base class's body types so that an alerts answer can also be mapped.
        list.add(ListeAlertesResponse.class);
        return list;
    }

    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
        // The base handling runs first; this class dispatches only when the result is an alerts
        // answer.
        super.onRetrievalTaskFinishWitchSuccess(caller, result);
        if (result.get() instanceof ListeAlertesResponse) {
            // A missing common block would throw here; any statut other than "ok", null included,
            // becomes an ErrSasSGGeneric sent through the success path rather than as an
            // exception.
            if ("ok".equals(((ListeAlertesResponse) result.get()).getCommun().getStatut()))
                dispatchOnServiceFinishWithSuccess(result.get());
            else
                dispatchOnServiceFinishWithSuccess(new ErrSasSGGeneric());
        }
    }

    @Override
    public Class<? extends AbstractISError> getServiceDisruptionClass() {
        return GenericABMErrIS.class;
    }
}
