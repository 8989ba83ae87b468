/*
 * Builds one Apache HttpClient and runs GET requests with it. The constructor calls initClient,
 * which reads the getter methods for charset, stale checking, timeouts, buffer size and redirects,
 * registers plain sockets on port 80 and SSL sockets on port 443, caps pooled connections at 10
 * per route and puts a thread-safe connection manager behind the client. getHttpManager creates
 * one instance on first use and keeps it in a static field. execute forwards each request to
 * whichever client initClient built last.
 */
package com.at;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRoute;
import org.apache.http.conn.routing.HttpRoute;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class ATHttpManager
{
	private static ATHttpManager HTTP_MANAGER;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ATHttpManager getHttpManager() {
        if (HTTP_MANAGER == null) {
            HTTP_MANAGER = new ATHttpManager();
        }
        return (HTTP_MANAGER);
    }
    
    //   http client variable
    private DefaultHttpClient sClient;

    /**
     * A subclass overriding the getters has them called here, during construction, before its own
     * field initializers have run.
     */
    public ATHttpManager()
    {
     	 initClient();
    }
    
    /**
    *      * Inits the client.
    *           */
     public void initClient()
     {
        // Calling initClient again builds a new parameter set, connection manager and client, and
        // replaces sClient with them.
        HttpParams params = new BasicHttpParams();
         HttpProtocolParams.setVersion(params, org.apache.http.HttpVersion.HTTP_1_1);           
         HttpProtocolParams.setContentCharset(params, getContentCharser());
         HttpConnectionParams.setStaleCheckingEnabled(params, getStaleCheckingEnabled());
         // The getters return seconds and HttpConnectionParams expects milliseconds, so the 20
         // returned becomes 20000 ms.
         HttpConnectionParams.setConnectionTimeout(params, getConnectionTimeOut() * 1000);
         HttpConnectionParams.setSoTimeout(params, getSocketTimeOut() * 1000);
         HttpConnectionParams.setSocketBufferSize(params, getSocketBufferSize());
         HttpClientParams.setRedirecting(params, getRedirecting());
         SchemeRegistry schemeRegistry = new SchemeRegistry();

         schemeRegistry.register(
                 new Scheme("http", PlainSocketFactory.getSocketFactory(), 80)); //$NON-NLS-1$
         schemeRegistry.register(
                 new Scheme("https", SSLSocketFactory.getSocketFactory(), 443)); //$NON-NLS-1$

         // The route argument is ignored, so every host and scheme gets the same limit of 10
         // connections.
         ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRoute()
         {
             public int getMaxForRoute(HttpRoute httproute)
             {
                 return 10;
             }
         });
                 
         // The thread-safe manager lets several threads run requests through sClient at once,
         // drawing connections from its shared pool.
         ClientConnectionManager manager = new ThreadSafeClientConnManager(params, schemeRegistry);
         sClient = new DefaultHttpClient(manager, params);
     }
    
    /** 
     * Whether stale connection checking is enabled.
     */
    public boolean getStaleCheckingEnabled()
    {
    	return false;
    }
    
    /** 
     * Content charset.
     */
    public String getContentCharser()
    {
    	return "UTF-8";
    }
    
    /**
     * Connection timeout in seconds.
     */
    public int getConnectionTimeOut()
    {
    	return 20;
    }
    
    /** Socket timeout in seconds.
     */
    public int getSocketTimeOut()
    {
    	return 20;
    }
    
    /**
     * Socket buffer size.
     */
    public int getSocketBufferSize()
    {
    	return 8192;
    }
    
    /** 
     * Whether redirects are followed.
     */
    public boolean getRedirecting()
    {
    	return true;
    }
    
	public HttpResponse execute(HttpGet get) throws IOException 
	{
		// IOException from the request goes to the caller; the caller must consume the response
		// entity to release the pooled connection.
		return sClient.execute(get);
	}
}
