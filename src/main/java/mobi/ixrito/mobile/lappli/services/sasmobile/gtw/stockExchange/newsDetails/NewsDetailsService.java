/*
 * Requests the details of one news item identified by cdActu and reports the outcome to the
 * listener. The constructor wraps cdActu in the request entities and registers them under the
 * "json" parameter. getResponseBodyClass adds NewsDetailsResponse to the parent's body types. On
 * success, the reply's statut chooses between dispatching the response and dispatching a technical
 * error.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw.stockExchange.newsDetails;

import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;
import mobi.ixrito.mobile.lappli.error.sasmobile.gtw.stockExchange.ErrStockGenericErrTech;
import mobi.ixrito.mobile.lappli.services.sasmobile.gtw._components.AbstractGTWService;

/**
 * Service which retrieving details from news given by cdActu.
 */
public class NewsDetailsService extends AbstractGTWService {

    public NewsDetailsService(ServiceListener pServiceListener, String cdActu) {
        super(pServiceListener);

        NewsDetailsServiceRequest newsDetailsServiceRequest = new NewsDetailsServiceRequest(new NewsDetailsServiceRequestEntities(cdActu));

        addParameter("json", newsDetailsServiceRequest);
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
		ArrayList<Class<?>> classesNews = super.getResponseBodyClass();
		classesNews.add(NewsDetailsResponse.class);

		return classesNews;
	}

    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {

		super.onRetrievalTaskFinishWitchSuccess(caller, result);

		if(result.get() instanceof NewsDetailsResponse){
			NewsDetailsResponse response = (NewsDetailsResponse) result.get();

			if("ok".equals(response.getCommun().getStatut())){
                dispatchOnServiceFinishWithSuccess(response);
            }else if("nok".equals(response.getCommun().getStatut())
                    || "dib_ko".equals(response.getCommun().getStatut())
                    || "gen_tech".equals(response.getCommun().getStatut())){
                // For "nok", "dib_ko" or "gen_tech", the error is an anonymous
                // ErrStockGenericErrTech whose mustGoBack returns true. It goes to
                // proceedBackgroundJobAndUI and then to dispatchOnServiceFinishWithSuccess, while
                // other statuts dispatch nothing here.
                AbstractSGError error =  new ErrStockGenericErrTech(){
					@Override
					public boolean mustGoBack() {
						return true;
					}
				};
                if (error != null) {
                    proceedBackgroundJobAndUI(error);
                }
                dispatchOnServiceFinishWithSuccess(error);
            }
		}
	}
}
