/*
 * Builds an SSL socket factory for the Apache HTTP client whose sockets come from a private TLS
 * context rather than the parent's. The constructor gives the parent an empty, freshly loaded
 * trust store only because the parent's constructor requires one. buildSslContext then makes one
 * X509 trust manager per given keystore, plus the system's unless restricted, and puts them behind
 * a single composite manager. The two createSocket overrides send socket creation through that
 * context, so they and the context must stay in step.
 */
package bfi.lib.rest.network;

import java.io.IOException;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * SSL socket factory that trusts the certificates of the given keystores, and the system's
 * unless told to trust those keystores only. A server chain is accepted as soon as one of these
 * trust stores accepts it. Sockets come from its own SSL context, since the platform's HTTP
 * client (Android's org.apache.http) takes only a trust store in its constructors.
 */
public class CustomSSLSocketFactory extends SSLSocketFactory {

	private final SSLContext mSslContext;

	public CustomSSLSocketFactory(List<KeyStore> keystores, boolean additionalKeystoresOnly) throws GeneralSecurityException, IOException {
		// An empty store is passed, so the parent's own context would accept no server;
		// mSslContext must be built before any socket is made.
		super(emptyTrustStore());
		mSslContext = buildSslContext(keystores, additionalKeystoresOnly);
	}

	@Override
	public Socket createSocket() throws IOException {
		// An unconnected socket from the composite context; the client connects it afterwards.
		return mSslContext.getSocketFactory().createSocket();
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
		return mSslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
	}

	/**
	 * load(null, null) initialises an empty store of the default type; a KeyStore cannot be used
	 * until it has been loaded.
	 */
	private static KeyStore emptyTrustStore() throws GeneralSecurityException, IOException {
		KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
		store.load(null, null);
		return store;
	}

	/**
	 * The list order is the order of trial: the given keystores in list order first, the system
	 * store last. With additionalKeystoresOnly true and an empty list, no manager is added and
	 * every server chain fails.
	 */
	private static SSLContext buildSslContext(List<KeyStore> keystores, boolean additionalKeystoresOnly) throws GeneralSecurityException {
		final List<X509TrustManager> trustManagers = new ArrayList<>();
		for (KeyStore keystore : keystores)
			trustManagers.add(trustManagerOf(keystore));
		if (!additionalKeystoresOnly)
			trustManagers.add(trustManagerOf(null)); // null: the system's trust store

		SSLContext context = SSLContext.getInstance("TLS");
		context.init(null, new TrustManager[] { new X509TrustManager() {
			@Override
			public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
				throw new CertificateException("Client certificates are not accepted");
			}

			@Override
			public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
				// Reported when no manager accepts the chain; each rejection replaces it, so the
				// caller sees the last store's reason, or this message when the list is empty.
				CertificateException last = new CertificateException("No trust store accepts the server");
				for (X509TrustManager trustManager : trustManagers) {
					try {
						trustManager.checkServerTrusted(chain, authType);
						return;
					} catch (CertificateException e) {
						last = e;
					}
				}
				throw last;
			}

			@Override
			public X509Certificate[] getAcceptedIssuers() {
				// Concatenates the accepted issuers of all stores in trial order; an issuer
				// present in two stores appears twice.
				List<X509Certificate> issuers = new ArrayList<>();
				for (X509TrustManager trustManager : trustManagers)
					for (X509Certificate issuer : trustManager.getAcceptedIssuers())
						issuers.add(issuer);
				return issuers.toArray(new X509Certificate[0]);
			}
		} }, null);
		return context;
	}

	/**
	 * A null keystore makes the factory use the platform's default trust store; the first X509
	 * manager it returns is taken.
	 */
	private static X509TrustManager trustManagerOf(KeyStore keystore) throws GeneralSecurityException {
		TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		factory.init(keystore);
		for (TrustManager trustManager : factory.getTrustManagers())
			if (trustManager instanceof X509TrustManager)
				return (X509TrustManager) trustManager;
		throw new GeneralSecurityException("No X509 trust manager for " + keystore);
	}
}
