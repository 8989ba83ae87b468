/*
 * Turns a service and its shared configuration into a NetworkConnection that holds a new Apache
 * HTTP client and one ready request. It registers the connection scheme, using HTTPS with
 * keystores from raw resources or else plain sockets. It then builds either a GET URL with an
 * encoded query or a POST body as form data or JSON. Finally it applies the proxy, the service's
 * headers and the cookie store. Each call creates a new client and connection manager, and nothing
 * is cached here.
 */
package bfi.lib.rest.service;

import bfi.lib.rest.network.CustomSSLSocketFactory;
import bfi.lib.rest.network.NetworkConnection;
import bfi.lib.rest.utils.BfiLibRestContext;
import bfi.lib.rest.utils.BfiLibRestLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpHost;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class NetworkConnexionFactory {

	public static NetworkConnection buildNetworkConnection(AbstractService service)
			throws UnsupportedEncodingException {

		NetworkConnection networkConnection = new NetworkConnection();
		AbstractServiceConfiguration configuration = service.getConfiguration();

		// The one timeout value is used both for connecting and for waiting for data on the
		// socket.
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, configuration.getTimeOut());
		HttpConnectionParams.setSoTimeout(params, configuration.getTimeOut());
		// The registry starts empty, and the schemes are added below according to the protocol.
		ThreadSafeClientConnManager ccm = new ThreadSafeClientConnManager(params, new SchemeRegistry());
		DefaultHttpClient client = new DefaultHttpClient(ccm, params);
		
		HttpUriRequest request = null;
		
		// Each certificate's raw resource is loaded into its own KeyStore, and the stream is
		// closed even when loading fails. Any failure in this block, including a missing resource,
		// a wrong password or a null from mustCheckSSL(), becomes a RuntimeException. A true from
		// mustCheckSSL() selects strict host name checks, and false selects the browser-compatible
		// verifier.
		if (configuration.getConnexionProtocol() == AbstractServiceConfiguration.CONNEXION_PROTOCOL.HTTPS) {
            try {
            	SSLSocketFactory sslSocketFactory;
                List<KeyStore> keystores = new ArrayList<>();
                List<AdditionalCertificate> certificates = configuration.getAdditionalCertificates();
                if (certificates != null) {
	                for (AdditionalCertificate certificate : certificates) {
	                    InputStream in = BfiLibRestContext.getContext().getResources().openRawResource(certificate.getRaw());
	                    KeyStore ks = null;
	                    try {
	                        ks = KeyStore.getInstance(certificate.getType());
	                        ks.load(in, certificate.getPassword());
	                        keystores.add(ks);
	                    } finally {
	                        in.close();
	                    }
	                }
                }
                sslSocketFactory = new CustomSSLSocketFactory(keystores, false);
                if (! configuration.mustCheckSSL()) {
                	sslSocketFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
                } else {
                	sslSocketFactory.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
                }
                // The scheme is registered under the protocol enum's name on the configured port.
                client.getConnectionManager().getSchemeRegistry().register(
                    new Scheme(
                    		configuration.getConnexionProtocol().name(),
                    		sslSocketFactory,
                    		configuration.getConnexionPort()
                    )
                );
            } catch (Exception ex) {
            	throw new RuntimeException("Error in SSLSocketFactory init", ex);
            }
        } else {
        	client.getConnectionManager().getSchemeRegistry().register(new Scheme(configuration.getConnexionProtocol().name(), new PlainSocketFactory(), configuration.getConnexionPort()));
        }
		
		// Adds a plain scheme named "http" on port 80 next to the one above, so plain requests can
		// also go through this client.
		if (configuration.alwaysAllowHttp()) {
			BfiLibRestLog.logVerbose("Warning, \"alwaysAllowHttp\" property set to true. Be sure you are use this property on a testing environment.");
			client.getConnectionManager().getSchemeRegistry().register(new Scheme("http", new PlainSocketFactory(), 80));
		}
		
		if (service.getConnexionMethod() == AbstractService.HTTP_METHOD.GET) { // GET request
			String url = configuration.getConnexionProtocol() + "://" + configuration.getBaseUrl()
					+ ":" + configuration.getConnexionPort() + service.getPathUrl();
			
			if (!service.getParameters().isEmpty()) {
				for (NameValuePair param : service.getParameters()) {
					if (url.contains("?")) {
						url += "&" + param.getName() + "=" + URLEncoder.encode(param.getValue(), service.getCharsetEncode());
					} else {
						url += "?" + param.getName() + "=" + URLEncoder.encode(param.getValue(), service.getCharsetEncode());
					}
				}
				
			}
			request = new HttpGet(url);

			BfiLibRestLog.logInfo("GET on url : " + url);

		} else if (service.getConnexionMethod() == AbstractService.HTTP_METHOD.POST) { // POST request
			// The port is named as for GET, so the request reaches the configured port whatever
			// default port the client gives the scheme.
			String url = configuration.getConnexionProtocol() + "://" + configuration.getBaseUrl()
					+ ":" + configuration.getConnexionPort() + service.getPathUrl();
			BfiLibRestLog.logInfo("POST on url : " + url);
			request = new HttpPost(url);
			
			StringBuilder data = null;

			// Form body: the pairs are joined with & in insertion order and the values are encoded
			// in the service charset, so a=1 and b=x y give a=1&b=x+y.
			if (service.getContentType().equals(ContentType.X_WWW_FORM_URLENCODED)) {
				// put all parameters into the rest call
				data = new StringBuilder();
				for (NameValuePair pair : service.getParameters()) {
					if (data.length() == 0) {
						data.append(pair.getName() +  "=" + URLEncoder.encode(pair.getValue() ,service.getCharsetEncode()));
					} else {
						data.append("&" + pair.getName() + "=" + URLEncoder.encode(pair.getValue(), service.getCharsetEncode()));
					}
				}
				// force character encoding
				((HttpRequestBase) request).setHeader("Content-Type", ContentType.X_WWW_FORM_URLENCODED + "; charset=" + service.getCharsetEncode());
			} else if (service.getContentType().equals(ContentType.JSON)) {
				// put parameters or json into the rest call
				data = new StringBuilder();
				
				// Parameters are put into the service's own JSON object when one is set. A
				// parameter therefore replaces a JSON key of the same name, and a duplicated
				// parameter keeps its last value.
				JSONObject baseJson = service.getJSONParameter();
				if (baseJson == null) {
					baseJson = new JSONObject();
				}
				for (NameValuePair pair : service.getParameters()) {
					try {
						baseJson.put(pair.getName(), pair.getValue());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
				data.append(baseJson.toString());
				((HttpRequestBase) request).setHeader("Content-Type", ContentType.JSON + "; charset=" + service.getCharsetEncode());
			}
			// The entity's content type is the bare MIME type, while the request header set above
			// also names the charset.
			String contentType = service.getContentType().toString();
			StringEntity entity = new StringEntity(data.toString(), service.getCharsetEncode());
			entity.setContentType(contentType);
			((HttpPost) request).setEntity(entity);
			BfiLibRestLog.logVerbose("POST ContentType : " + service.getContentType());

			// Only at log level 2 is the body read back from the entity and logged together with
			// its size.
			if (BfiLibRestLog.getLogLvl() == 2) {
				BfiLibRestLog.logVerbose("POST size : " + entity.getContentLength() + " bytes");
				try {
					BfiLibRestLog.logVerbose("POST data : " + IOUtils.toString(entity.getContent()));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}

		// The proxy is set as the client's default route, so it applies to every request this
		// client sends.
		if (configuration.mustUseProxy()) {
			String proxyIP = configuration.getProxyIP();
			int proxyPort = configuration.getProxyPort();
			HttpHost proxy = new HttpHost(proxyIP, proxyPort);
			client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
		}
		
		// Service headers are set last and setHeader replaces existing values, so a Content-Type
		// given through addHeader overrides the one chosen above.
		StringBuilder header = new StringBuilder();
		header.append("Headers :");
		for (Map.Entry<String,String> headersEntry : service.getHeaders().entrySet()) {
			if (request != null) {
				String forceCharset = headersEntry.getValue();
				((HttpRequestBase) request).setHeader(headersEntry.getKey(), forceCharset);
				header.append(" " + headersEntry.getKey() + "=" + forceCharset + ",");
			}
		}
		BfiLibRestLog.logInfo(header.toString());

		StringBuilder cookies = new StringBuilder("Cookie :");
		// Without a cookie policy, the configuration's cookie store is not attached and nothing is
		// logged. With one, the current cookies are listed before the request is sent.
		if (configuration.getCookiePolicy() != null) {
			client.getParams().setParameter(ClientPNames.COOKIE_POLICY, configuration.getCookiePolicy());
			client.setCookieStore(configuration.getCookieStore());
			ArrayList<Cookie> allCookies = new ArrayList<>(configuration.getCookieStore().getCookies());
			ListIterator<Cookie> iter = allCookies.listIterator();
			while (iter.hasNext()) {
				Cookie cookie = iter.next();
				cookies.append(" " + cookie.getName() + "=" + cookie.getValue() + ",");
			}
			BfiLibRestLog.logInfo(cookies.toString());
		}

		// The response classes and the accepted status codes travel with the client and the
		// request to the code that runs the request and parses the response.
		networkConnection.setResponseClass(service.getResponseBodyClass());
		networkConnection.setStatusCodeToParse(service.getStatusCodeToParse());
		networkConnection.setClient(client);
		networkConnection.setRequest((HttpRequestBase) request);
		return networkConnection;
	}
}
