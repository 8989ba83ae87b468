/*
 * Fetches the contact schedule with a GET to a path read from a string resource and parses the
 * body as ContactScheduleResponse. After the parent's handling, it passes only a result of that
 * type to the listener.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.contact.schedule;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractISError;

public class ContactScheduleService extends AbstractStaticService {

    public ContactScheduleService(ServiceListener pListener) {
        super(pListener);
    }

    @Override
    public AbstractService.HTTP_METHOD getConnexionMethod() {
        return AbstractService.HTTP_METHOD.GET;
    }

    @Override
    public String getPathUrl() {
        // The path is resolved from the app context on each call, so it follows the current
        // resource values.
        return SGContext.getContext().getString(R.string.env_static_contact_url);
    }

    @Override
    public ArrayList<Class<?>> getResponseBodyClass() {
    	ArrayList<Class<?>> listClasses = new ArrayList<Class<?>>();
    	listClasses.add(ContactScheduleResponse.class);

        return listClasses;
    }

    @Override
    public void onRetrievalTaskFinishWitchSuccess(Holder<Object> pHolderCaller, Holder<Object> pHolderResult) {
        super.onRetrievalTaskFinishWitchSuccess(pHolderCaller, pHolderResult);

        // A result of any other type gets no success callback from here.
        if (pHolderResult.get() instanceof ContactScheduleResponse) {
            dispatchOnServiceFinishWithSuccess(pHolderResult.get());
        }
    }


	@Override
	public Class<? extends AbstractISError> getServiceDisruptionClass() {
		return null;
	}

}
