/*
 * Describes the account-perimeter request: a GET on a fixed path with no parameters, whose reply
 * is read as GbiRecuperationPerimetreComptesResponse.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiRecuperationPerimetreComptes;

import bfi.lib.rest.service.ServiceListener;

import java.util.ArrayList;

import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob._components.GbiWebMobService;

public class GbiRecuperationPerimetreComptesService extends GbiWebMobService {

	public GbiRecuperationPerimetreComptesService(final ServiceListener listener) {
		super(listener);
	}

	@Override
	public ArrayList<Class<?>> getResponseBodyClass() {
		// Adds this reply type to the parent's list of response body classes instead of replacing
		// the list, so the parent's types stay in it.
		final ArrayList<Class<?>> listResponses = super.getResponseBodyClass();
		listResponses.add(GbiRecuperationPerimetreComptesResponse.class);
		return listResponses;
	}


	@Override
	public HTTP_METHOD getConnexionMethod() {
		return HTTP_METHOD.GET;
	}

	@Override
	public String getPathUrl() {
		return "/gbi-web/mob/gbi-recuperation-perimetre-comptes.json";
	}
}
