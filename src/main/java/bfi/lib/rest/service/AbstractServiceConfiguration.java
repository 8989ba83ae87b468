package bfi.lib.rest.service;

import bfi.lib.rest.BfiLibRestMemory;
import bfi.lib.rest.network.PersistentCookieStore;

import java.util.List;

import org.apache.http.client.CookieStore;
import org.apache.http.impl.client.BasicCookieStore;

/**
 * Per-server settings shared by every service naming this class. Subclasses need a public no-arg
 * constructor, because the instance is created reflectively.
 */
public abstract class AbstractServiceConfiguration {

	public enum CONNEXION_PROTOCOL {
		HTTP,
		HTTPS
	}
	
	/**
	 * 
	 * @return The connexion method (HTTP/HTTPS)
	 */
	public abstract CONNEXION_PROTOCOL getConnexionProtocol();
	
	/**
	 * 
	 * @return The server url
	 */
	public abstract String getBaseUrl();
	
	/**
	 * 
	 * @return The connexion port
	 */
	public abstract int getConnexionPort();

	/**
	 * 
	 * @return Connexion time out in milliseconds
	 */
	public abstract int getTimeOut();

	/**
	 * Additional certificates loaded from raw resources into keystores for SSL
	 */
	public abstract List<AdditionalCertificate> getAdditionalCertificates();

	/**
	 * Certificate and host name verification
	 * @return true if you want strict host name verification, otherwise false
	 */
	public abstract Boolean mustCheckSSL();


	/**
	 * When true, a plain "http" scheme on port 80 is registered in addition to the configured one.
	 */
	public boolean alwaysAllowHttp() {
		return false; //default
	}

    protected abstract Boolean mustUseProxy();
	
	protected abstract String getProxyIP();

	protected abstract int getProxyPort();

	protected abstract boolean usePersistentCookieStore();
	protected abstract String getCookieStoreId();
	protected abstract String getCookiePolicy();
	
	/**
	 * Persistent stores come from PersistentCookieStore by id. Otherwise one in-memory
	 * BasicCookieStore is created per id on first use and then shared by every configuration using
	 * that id.
	 */
	public CookieStore getCookieStore() {
		if (usePersistentCookieStore()) {
			return PersistentCookieStore.getCookieStore(getCookieStoreId());
		} else {
			if (!BfiLibRestMemory.getNonPersistentCookieStores().containsKey(getCookieStoreId()))
				BfiLibRestMemory.getNonPersistentCookieStores().put(getCookieStoreId(), new BasicCookieStore());
			
			return (CookieStore) BfiLibRestMemory.getNonPersistentCookieStores().get(getCookieStoreId());
		}
	}
}
