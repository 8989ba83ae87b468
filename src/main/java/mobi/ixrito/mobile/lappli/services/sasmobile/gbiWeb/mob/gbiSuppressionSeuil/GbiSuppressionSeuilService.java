/*
 * Deletes a threshold with a POST that carries its id. When the server answers with status "ok",
 * it removes that threshold from the service cache before passing the result on to the parent
 * handling.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiSuppressionSeuil;

import bfi.lib.rest.service.ServiceListener;
import bfi.lib.rest.utils.Holder;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.helpers.CacheHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.GbiWebMobService;

public class GbiSuppressionSeuilService extends GbiWebMobService {

	private long mThresholdId;

	/**
	 * thresholdId must be non-null, because it is unboxed into a primitive field.
	 */
	public GbiSuppressionSeuilService(final ServiceListener listener, final Long thresholdId) {
		super(listener);

		mThresholdId = thresholdId;
		addParameter("n_seuilId", String.valueOf(mThresholdId));
	}

	@Override
	public ArrayList<Class<?>> getResponseBodyClass() {
		final ArrayList<Class<?>> list = super.getResponseBodyClass();
		list.add(GbiSuppressionSeuilResponse.class);

		return list;
	}


	@Override
	public HTTP_METHOD getConnexionMethod() {
		return HTTP_METHOD.POST;
	}

	@Override
	public String getPathUrl() {
		return "/gbi-web/mob/gbi-suppression-seuil.json";
	}

	@Override
	public void onRetrievalTaskFinishWitchSuccess(Holder<Object> caller, Holder<Object> result) {
		// The cache is changed only for a reply of the expected type with status "ok"; any other
		// result passes through unchanged.
		if(result.get() instanceof GbiSuppressionSeuilResponse && "ok".equals(((GbiSuppressionSeuilResponse) result.get()).getCommun().getStatut())) {
			CacheHelper.getCacheManagerForService().updateThresholdList(mThresholdId);
		}
		super.onRetrievalTaskFinishWitchSuccess(caller, result);
	}
}
