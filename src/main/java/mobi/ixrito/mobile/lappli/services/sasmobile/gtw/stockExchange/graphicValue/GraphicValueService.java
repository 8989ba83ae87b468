/*
 * Requests chart data for a value. The constructor wraps the entity, period and date into a
 * request sent as the json parameter, and getResponseBodyClass registers GraphicValueResponse as
 * an expected body. The success callback forwards the response when the common status is ok, and
 * otherwise routes a generic technical stock error.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.graphicValue;

import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;
import java.util.Calendar;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.gtw.stockExchange.ErrStockGenericErrTech;
import mobi.ixrito.mobile.lappli.models.stocks.StockDataHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw._components.AbstractGTWService;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.entities.SEIndexEntity;

public class GraphicValueService extends AbstractGTWService {

    /**
     * indexEntity and period must not be null, because the request entity constructor calls their
     * getters.
     */
    public GraphicValueService(ServiceListener listener, SEIndexEntity indexEntity, StockDataHelper.StockPeriodsEnum period, Calendar date) {
        super(listener);

        // add request parms
        GraphicValueServiceRequest graphicValueServiceRequest = new GraphicValueServiceRequest(new GraphicValueServiceRequestEntities(indexEntity, period, date));
        addParameter("json", graphicValueServiceRequest);
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        ArrayList<Class<?>> list = super.getResponseBodyClass();
        list.add(GraphicValueResponse.class);
        return list;
    }

    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
        // The parent handler runs first, and results that are not GraphicValueResponse instances
        // get no further handling here.
        super.onRetrievalTaskFinishWitchSuccess(caller, result);

        if (result.get() instanceof GraphicValueResponse) {
            GraphicValueResponse response = (GraphicValueResponse) result.get();
            // Only the exact lowercase status ok counts as success, and any other status,
            // including null, takes the error branch. A null common block would throw here.
            if ("ok".equals(response.getCommun().getStatut())){
                dispatchOnServiceFinishWithSuccess(response);
            }
            else{
                // gérer d'erreur générique dont on gère pas le code erreur
                AbstractSGError error = new ErrStockGenericErrTech();
                if (error != null){
                    proceedBackgroundJobAndUI(error);
                }
                // The error first goes through the background and UI step, then through the same
                // dispatch as a normal response, so the listener receives either object through
                // one callback.
                dispatchOnServiceFinishWithSuccess(error);
            }
        }
    }
}
