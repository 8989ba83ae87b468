/*
 * Requests the values of a chosen set of stock indexes and reports the outcome to the listener.
 * The constructor turns the given index enums into a request object and registers it under the
 * "json" parameter. getResponseBodyClass adds IndexListResponse to the parent's body types. When
 * retrieval succeeds, the reply's common statut decides whether the response itself or a generic
 * technical error is dispatched.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.indexList;

import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.gtw.stockExchange.ErrStockGenericErrTech;
import mobi.ixrito.mobile.lappli.models.stocks.StockDataHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw._components.AbstractGTWService;

/**
 * Service returning a list of Indexes with their values.
 */
public class IndexListService extends AbstractGTWService {


    public IndexListService( ServiceListener pServiceListener, ArrayList<StockDataHelper.StockIndexesEnum> anIndex) {
        super(pServiceListener);

        // Each enum in anIndex becomes one SEIndexRequestEntity, in the same order.
        IndexListServiceRequest graphicIndexServiceRequest = new IndexListServiceRequest(new IndexListServiceRequestEntities(anIndex));

        addParameter("json", graphicIndexServiceRequest);
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
        ArrayList<Class<?>> classes = super.getResponseBodyClass();
        classes.add(IndexListResponse.class);

        return classes;
    }

    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
		super.onRetrievalTaskFinishWitchSuccess(caller, result);

		if(result.get() instanceof IndexListResponse){
			IndexListResponse response = (IndexListResponse) result.get();

			// A statut of "ok" passes the whole response on. "nok", "dib_ko" and "gen_tech" all
			// map to one ErrStockGenericErrTech, which goes through proceedBackgroundJobAndUI and
			// is then dispatched. Any other statut, or a result of another type, dispatches
			// nothing in this method.
			if("ok".equals(response.getCommun().getStatut())){
                dispatchOnServiceFinishWithSuccess(response);
            }else if("nok".equals(response.getCommun().getStatut())
                    || "dib_ko".equals(response.getCommun().getStatut())
                    || "gen_tech".equals(response.getCommun().getStatut())){
                AbstractSGError error =  new ErrStockGenericErrTech();
                if (error != null) {
                    proceedBackgroundJobAndUI(error);
                }
                dispatchOnServiceFinishWithSuccess(error);
            }
		}
	}
}
