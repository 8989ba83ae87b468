/*
 * Supplies the connection settings for static-content services: a base URL, port and proxy
 * settings read from string resources, the protocol from Constants, a fixed timeout, and cookie,
 * proxy and SSL flags.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.contact.schedule;

import bfi.lib.rest.service.AbstractServiceConfiguration;
import bfi.lib.rest.service.AdditionalCertificate;

import java.util.List;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.SGEnvironment;
import mobi.ixrito.mobile.lappli._components.Constants;
import mobi.ixrito.mobile.lappli._components.SGContext;


public class StaticServiceConfiguration extends AbstractServiceConfiguration {

    /**
     * Returned by getTimeOut for every service that uses this configuration.
     */
    public static final int DEFAULT_TIMEOUT = 10000;

    @Override
    public int getTimeOut() {
        return DEFAULT_TIMEOUT;
    }

    @Override
    public String getBaseUrl() {
        return SGContext.getContext().getString(R.string.env_static_base_url);
    }

    @Override
    public int getConnexionPort() {
        // The port resource must hold a decimal integer; otherwise Integer.parseInt throws
        // NumberFormatException on each call.
        return Integer.parseInt(SGContext.getContext().getString(R.string.env_sas_port));
    }

    @Override
    public AbstractServiceConfiguration.CONNEXION_PROTOCOL getConnexionProtocol() {
        return Constants.SAS_URL_PROTOCOL;
    }

    @Override
    protected String getCookiePolicy() {
        return "compatibility";
    }

	@Override
	protected String getCookieStoreId() {
		return "";
	}

    @Override
    protected Boolean mustUseProxy() {
        return false;
    }

    @Override
    protected int getProxyPort() {
        // Parsed like the server port, so a non-numeric resource throws NumberFormatException.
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
        return null;
    }

    @Override
    public boolean alwaysAllowHttp() {
        // True in every environment except PREPROD; for example, with Constants.ENV set to PREPROD
        // this returns false.
        return !Constants.ENV.equals(SGEnvironment.PREPROD);
	}

    @Override
    protected boolean usePersistentCookieStore() {
        return false;
    }

}
