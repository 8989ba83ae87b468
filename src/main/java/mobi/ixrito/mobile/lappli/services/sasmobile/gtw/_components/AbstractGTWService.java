/*
 * Base for GTW gateway calls: each request is a form-urlencoded POST to "/gtw/" that carries the
 * configuration's cookies as a Cookie header. Each parameter value is JSON-encoded before it is
 * added. Subclasses put a request object under JSON_PARAM and register their reply class; no
 * service disruption class is used.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.gtw._components;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.ContentType;
import bfi.lib.rest.service.ServiceListener;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractISError;
import mobi.ixrito.mobile.lappli.helpers.JsonHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile._components.AbstractStandartSasMobService;

import org.apache.http.cookie.Cookie;

/**
 * Class generique a toutes requetes de service GTW<br>
 */
public abstract class AbstractGTWService extends AbstractStandartSasMobService {

	protected static final String CONST_URL = "/gtw/";
	protected static final String JSON_PARAM = "json";


	public AbstractGTWService(final ServiceListener listener) {
		super(listener);
		addHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");

		String cookiesStr = "";
		// Joins name=value pairs with "; " after each cookie except the last, so cookies a=1 and
		// b=2 give "a=1; b=2".
		for (Cookie cookie : mConfiguration.getCookieStore().getCookies()) {
			cookiesStr += cookie.getName() + "=" + cookie.getValue();
			if (!cookie.equals(mConfiguration.getCookieStore().getCookies().get(mConfiguration.getCookieStore().getCookies().size() - 1))) {
				cookiesStr += "; ";
			}
		}
		// An empty cookie store sends no Cookie header at all.
		if (!"".equals(cookiesStr)) {
			addHeader("Cookie", cookiesStr);
		}
	}


	@Override
	public HTTP_METHOD getConnexionMethod() {
		return HTTP_METHOD.POST;
	}


	@Override
	public ContentType getContentType() {
		return ContentType.X_WWW_FORM_URLENCODED;
	}

	@Override
	public String getPathUrl() {
		return CONST_URL;
	}

	/**
	 * Traitement special pour cette classe abstraite, permet l'encodage en JSON des paramètres directement
	 */
	public AbstractService addParameter(String key, Object value) {

		// Each value, plain strings included, goes through the JSON encoder before the parent
		// stores it.
		return super.addParameter(key, JsonHelper.encodeWithoutDefaultTyping(value));
	}

	@Override
	public Class<? extends AbstractISError> getServiceDisruptionClass() {

		return null;
	}
}
