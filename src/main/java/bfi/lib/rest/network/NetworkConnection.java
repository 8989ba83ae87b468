/*
 * Holds what NetworkTask needs to run one request: the HTTP client, the request, the response
 * classes to try and the status codes whose bodies are parsed.
 */
package bfi.lib.rest.network;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;

public class NetworkConnection
{

	private DefaultHttpClient mClient;

	private HttpRequestBase mRequest;

	/**
	 * Order matters: NetworkTask tries each class in turn until one gives a non-null result, and
	 * an InputStream at index 0 returns the raw stream without downloading.
	 */
	private List<Class<?>> mResponseClass;

	/**
	 * A status code outside this list makes NetworkTask throw a ClientProtocolException.
	 */
	private List<Integer> mStatusCodeToParse;

	public DefaultHttpClient getClient()
	{
		return this.mClient;
	}

	public HttpRequestBase getRequest()
	{
		return this.mRequest;
	}

	public void setClient(DefaultHttpClient client)
	{
		this.mClient = client;
	}

	public void setRequest(HttpRequestBase request)
	{
		this.mRequest = request;
	}

	public List<Class<?>> getResponseClass()
	{
		return this.mResponseClass;
	}

	public void setResponseClass(ArrayList<Class<?>> responseClass)
	{
		this.mResponseClass = responseClass;
	}

	public List<Integer> getStatusCodeToParse()
	{
		return this.mStatusCodeToParse;
	}

	public void setStatusCodeToParse(List<Integer> statusCodeToParse)
	{
		this.mStatusCodeToParse = statusCodeToParse;
	}

}
