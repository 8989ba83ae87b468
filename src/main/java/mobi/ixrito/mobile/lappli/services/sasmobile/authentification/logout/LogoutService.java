/*
 * Sends the logout GET and clears locally stored user codes and the offline session on each
 * handled outcome. An "ok" status dispatches the response and any other status dispatches a plain
 * Exception. A transport failure goes through the inherited exception handler. Each of these paths
 * then calls deleteLogoutData.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.authentification.logout;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractISError;
import mobi.ixrito.mobile.lappli.helpers.OfflineSessionManager;
import mobi.ixrito.mobile.lappli.helpers.UserInfoHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile._components.AbstractStandartSasMobService;

public class LogoutService extends AbstractStandartSasMobService {

	public LogoutService(ServiceListener listener) {
		super(listener);
	}

	@Override
	public void commit() {
		super.commit();
	}

	@Override
	public AbstractService.HTTP_METHOD getConnexionMethod() {
		return AbstractService.HTTP_METHOD.GET;
	}

	@Override
	public String getPathUrl() {
		return "/logout.json";
	}

	@Override
	public ArrayList<Class<?>> getResponseBodyClass() {
		final ArrayList<Class<?>> list = new ArrayList<Class<?>>();

		list.add(LogoutResponse.class);
		return list;
	}

	@Override
	public Class<? extends AbstractISError> getServiceDisruptionClass() {
		return null;
	}

	@Override
	public void onRetrievalTaskFinishWitchSuccess(
			Holder<Object> caller, Holder<Object> result) {

		super.onRetrievalTaskFinishWitchSuccess(caller, result);

		final Object response = result.get();
		// A result of another type dispatches nothing and leaves local data in place.
		if(response instanceof LogoutResponse){

			if(((LogoutResponse) response).getCommun().getStatut().equals("ok")){
				// Listeners are notified before local data is cleared.
				dispatchOnServiceFinishWithSuccess(response);
				deleteLogoutData();
			}
			else
			{
				dispatchOnServiceFinishWithException(new Exception());
				deleteLogoutData();
			}
		}
	}

	/**
	 * Failures before a parsed reply still clear the local data, after the base class has handled
	 * the exception.
	 */
	@Override
	public void onRetrievalTaskFinishWithException(Holder<Object> caller, Exception e) {
		super.onRetrievalTaskFinishWithException(caller, e);
		deleteLogoutData();
	}

	private void deleteLogoutData(){
		UserInfoHelper.removeStarCodeAndInfos();
		OfflineSessionManager.invalidateSession();
	}

}
