/*
 * Supplies the connection settings for the SAS mobile REST service. Host and port are read from
 * Android string resources through the shared context, and the timeout is fixed at 10000. The
 * protocol comes from Constants, and cookies go to a non-persistent store under a key of their
 * own. SSL checking is on with one bundled certificate, and HTTP is allowed outside preproduction.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile._components;

import bfi.lib.rest.service.AbstractServiceConfiguration;
import bfi.lib.rest.service.AdditionalCertificate;

import java.util.ArrayList;
import java.util.List;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.SGEnvironment;
import mobi.ixrito.mobile.lappli._components.Constants;
import mobi.ixrito.mobile.lappli._components.SGContext;

public class SasMobServiceConfiguration extends AbstractServiceConfiguration {

	/**
	 * Returned unchanged by getTimeOut; no resource overrides it.
	 */
	public static final int DEFAULT_TIMEOUT = 10000;

	public static final String COOKIE_STORE_KEY_SAS_MOBILE = "cookie_store_key_sas_mobile";

	@Override
	public int getTimeOut() {
		return DEFAULT_TIMEOUT;
	}

	@Override
	public String getBaseUrl() {
		return SGContext.getContext().getString(R.string.env_sas_url);
	}

	@Override
	public int getConnexionPort() {
		// The port is stored as a string resource and parsed on every call, so a non-numeric value
		// throws NumberFormatException here.
		return Integer.parseInt(SGContext.getContext().getString(R.string.env_sas_port));
	}

	@Override
	public CONNEXION_PROTOCOL getConnexionProtocol() {
		return Constants.SAS_URL_PROTOCOL;
	}

	@Override
	protected String getCookiePolicy() {
		return "compatibility";
	}

	@Override
	protected String getCookieStoreId() {
		return COOKIE_STORE_KEY_SAS_MOBILE;
	}

	@Override
	protected Boolean mustUseProxy() {
		return false;
	}

	@Override
	protected int getProxyPort() {
		// Parsed on every call like the service port; a non-numeric resource throws
		// NumberFormatException.
		return Integer.parseInt(SGContext.getContext().getString(R.string.env_proxy_port));
	}

	@Override
	protected String getProxyIP() {
		return SGContext.getContext().getString(R.string.env_proxy_ip);
	}

	@Override
	public Boolean mustCheckSSL() {
		return true;
	}

	@Override
	public List<AdditionalCertificate> getAdditionalCertificates() {
		List<AdditionalCertificate> additionalCertificates = new ArrayList<AdditionalCertificate>();
		// The raw resource is loaded as a BKS keystore. A new list is built on each call, so
		// adding to the returned list does not change what later calls return.
		additionalCertificates.add(new AdditionalCertificate(R.raw.sg_ssl_certificate, "BKS", "sgmobile".toCharArray()));
		return additionalCertificates;
	}

    @Override
    public boolean alwaysAllowHttp() {
        // True for every environment except PREPROD; only in preproduction does this return false.
        return !Constants.ENV.equals(SGEnvironment.PREPROD);
    }

	@Override
	protected boolean usePersistentCookieStore() {
		return false;
	}
}
