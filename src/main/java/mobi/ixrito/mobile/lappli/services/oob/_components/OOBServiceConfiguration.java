/*
 * Supplies the OOB REST service settings that the library's AbstractServiceConfiguration asks for.
 * Base URL, port and proxy address are read from Android string resources through SGContext, so
 * they follow the build's environment resources. The timeout, cookie policy, SSL check and proxy
 * switch are fixed values, and HTTP permission depends on Constants.ENV.
 */
package mobi.ixrito.mobile.lappli.services.oob._components;

import bfi.lib.rest.service.AbstractServiceConfiguration;
import bfi.lib.rest.service.AdditionalCertificate;

import java.util.ArrayList;
import java.util.List;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.SGEnvironment;
import mobi.ixrito.mobile.lappli._components.Constants;
import mobi.ixrito.mobile.lappli._components.SGContext;

/**
 * Classe de configuration des services
 */
public class OOBServiceConfiguration extends AbstractServiceConfiguration {
	
	/**
	 * Clé de stockage des cookies de session
	 */
	public static final String COOKIE_STORE_KEY_SAS_OOB = "cookie_store_key_sas_oob";
	/**
	 * Chemin du service OOB SEA
	 */
	public static final String PATH_URL_OOB_SEA = "/eipengine/rest/oobDevice";
	
	public OOBServiceConfiguration() {
		super();
	}
	
	@Override
	protected String getCookieStoreId() {
		return COOKIE_STORE_KEY_SAS_OOB;
	}

	@Override
	public List<AdditionalCertificate> getAdditionalCertificates() {
		ArrayList<AdditionalCertificate> additionalCertificates = new ArrayList<AdditionalCertificate>();
		// A new list is built on each call, holding one BKS keystore loaded from the raw resource
		// and opened with the given password characters.
		AdditionalCertificate sgCertificate = new AdditionalCertificate(R.raw.sg_ssl_certificate, "BKS", "sgmobile".toCharArray());
		additionalCertificates.add(sgCertificate);
		return additionalCertificates;
	}

	@Override
	public String getBaseUrl() {
		return SGContext.getContext().getString(R.string.env_sas_oob_url);
	}

	@Override
	public int getConnexionPort() {
		// Integer.parseInt throws NumberFormatException if the port resource is not a plain
		// decimal integer.
		return Integer.parseInt(SGContext.getContext().getString(R.string.env_sas_oob_port));
	}

	@Override
	public AbstractServiceConfiguration.CONNEXION_PROTOCOL getConnexionProtocol() {
		return Constants.SAS_OOB_URL_PROTOCOL;
	}

	@Override
	protected String getProxyIP() {
		return SGContext.getContext().getString(R.string.env_proxy_ip);
	}

	@Override
	protected int getProxyPort() {
		// Like the service port, this throws NumberFormatException if the proxy port resource is
		// not numeric.
		return Integer.parseInt(SGContext.getContext().getString(R.string.env_proxy_port));
	}

	@Override
	public int getTimeOut() {
		return 10000;
	}

	@Override
	protected boolean usePersistentCookieStore() {
		return false;
	}

	@Override
	public Boolean mustCheckSSL() {
		return true;
	}

	@Override
	protected Boolean mustUseProxy() {
		return false;
	}

	@Override
	protected String getCookiePolicy() {
		return "compatibility";
	}

	@Override
	public boolean alwaysAllowHttp() {
		// True in every environment except PREPROD.
		return !Constants.ENV.equals(SGEnvironment.PREPROD);
	}
}
