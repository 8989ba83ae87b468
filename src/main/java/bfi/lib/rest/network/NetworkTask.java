package bfi.lib.rest.network;

import android.os.AsyncTask;

import bfi.lib.rest.service.AbstractService;
import bfi.lib.rest.service.NetworkConnexionFactory;
import bfi.lib.rest.utils.BfiLibRestLog;
import bfi.lib.rest.utils.BfiLibRestUtils;
import bfi.lib.rest.utils.BfiLibRestWeakExecutionModule;
import bfi.lib.rest.utils.Holder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.util.EntityUtils;

/**
 * Runs one service request off the UI thread. The outcome is the body or an Exception, returned
 * rather than thrown, and handed to the listener from onPostExecute.
 */
public class NetworkTask extends AsyncTask<Void, Void, Object>
{
	private NetworkConnection connection;
	private NetworkTaskListener mListener;

	private AbstractService mService;

	public NetworkTask(AbstractService service, NetworkTaskListener listener)
	{
		this.mListener = listener;
		this.mService = service;
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		// Removed again in onPostExecute or onCancelled, whichever runs.
		BfiLibRestWeakExecutionModule.addRunningService(this.mService);
	}

	/**
	 * Launch the service request
	 */
	@Override
	protected Object doInBackground(Void... params)
	{
		return this.doRequest();
	}

	@Override
	protected void onCancelled()
	{
		super.onCancelled();

		// After cancellation onPostExecute does not run, so the listener gets no finish callback.
		this.mService.setStatus(AbstractService.BfiRestServiceStatus.CANCELED);

		BfiLibRestWeakExecutionModule.removeRunningService(this.mService);
	}

	@Override
	protected void onPostExecute(Object result)
	{
		super.onPostExecute(result);

		this.dispatchResult(result);
		BfiLibRestWeakExecutionModule.removeRunningService(this.mService);
	}

	/**
	 * Build the HttpClient with the service configuration, and get the response from REST
	 * 
	 * @return 2 possible return value : 1. the body of the HTTP Response as an object, or the InputStream of this object, if the request have been successful ; 2. the
	 *         exception if there a one when processing the request
	 */
	private Object doRequest()
	{
		Object result = null;
		// Without network, no request is built and NoNetworkConnectionAvailable becomes the
		// result.
		if(BfiLibRestUtils.checkInternetConnection())
		{
			try
			{

				BfiLibRestLog.logVerbose("Building service : " + this.mService.getPathUrl());

				this.connection = NetworkConnexionFactory.buildNetworkConnection(this.mService);

				// Execute the HTTP request
				HttpResponse response = this.connection.getClient().execute(this.connection.getRequest());

				this.connection.getRequest().toString();
				BfiLibRestLog.logVerbose("charset coming from server: " + EntityUtils.getContentCharSet(response.getEntity()));

				// This may be null when the response declares no charset. IOUtils.toString then
				// uses the platform default.
				String outputCharset = EntityUtils.getContentCharSet(response.getEntity());

				// Unlisted statuses are thrown as, for example, "Not Found 404" and end up as the
				// result.
				if(this.connection.getStatusCodeToParse().contains(response.getStatusLine().getStatusCode()))
				{

					// To check if body need to be send back as an InputStream
					if(!this.connection.getResponseClass().get(0).equals(InputStream.class))
					{
						// Allow the content be read
						InputStream inStream = response.getEntity().getContent();

						// Create byte array to use for reading data
						ByteArrayOutputStream outStream = new ByteArrayOutputStream();

						int nRead;

						// Must be at least 1. A zero-length read returns 0, never -1, so the loop
						// would not end.
						byte[] buffer = new byte[this.mService.getDownloadingBufferSize()];

						// Leaving this block on cancellation returns null
						readbody: {
							while((nRead = inStream.read(buffer, 0, buffer.length)) != -1)
							{
								// Checked between chunks. Leaving the block this way leaves result
								// null after the request is aborted, which releases its connection.
								if(this.isCancelled())
								{
									this.connection.getRequest().abort();
									break readbody;
								}
								outStream.write(buffer, 0, nRead);
								if(this.mListener != null)
								{
									// Content length is negative when the server does not send
									// one.
									this.mListener.onRetrievalTaskDownloadingBody(this, response.getEntity().getContentLength(), outStream.size());
								}
							}

							outStream.flush();

							ByteArrayEntity contentInBytes = new ByteArrayEntity(outStream.toByteArray());

							BfiLibRestLog.logInfo("Body from " + this.connection.getRequest().getURI() + ":");
							BfiLibRestLog.logInfo(contentInBytes);

							// Wrapped so the listener can replace the downloaded entity. Parsing
							// below reads through the holder.
							Holder<ByteArrayEntity> referenceToContentInBytes = new Holder<ByteArrayEntity>(contentInBytes);

							if(this.mListener != null)
							{
								this.mListener.onRetrievalTaskFinishDownloadingBody(this, referenceToContentInBytes);
							}

							List<Exception> exceptions = new ArrayList<Exception>();
							Class<?> currentClass;
							// Example: with [User, String], if parsing as User throws, the String
							// form is returned. A class yielding null falls through to the next.
							for(int i = 0; i < this.connection.getResponseClass().size() && result == null; i++)
							{
								if(this.isCancelled())
								{
									break readbody;
								}
								currentClass = this.connection.getResponseClass().get(i);

								BfiLibRestLog.logVerbose("Try to get body through class : " + currentClass.getSimpleName());
								try
								{

									// if the expected class is ByteArrayEntity
									if(currentClass == ByteArrayEntity.class)
									{
										result = referenceToContentInBytes.get();
									}
									// if the expected class is String
									else if(currentClass == String.class)
									{

										result = IOUtils.toString(referenceToContentInBytes.get().getContent(), outputCharset);

									}
									// if the expected class is InputStream
									else if(currentClass.equals(InputStream.class))
									{
										result = referenceToContentInBytes.get().getContent();
									}
									// other case
									else
									{
										result = this.mService.getResponseParser().fromString(IOUtils.toString(referenceToContentInBytes.get().getContent(), outputCharset), currentClass);
									}
									if(result != null)
									{
										BfiLibRestLog.logVerbose("Body transformed with success in class : " + currentClass.getSimpleName());
									}

								}
								catch(Exception e)
								{
									exceptions.add(e);
									// Only a failure on the last class raises an error. Earlier
									// failures are kept and printed then.
									if(i == this.connection.getResponseClass().size() - 1)
									{
										BfiLibRestLog.logVerbose("Exception for service : no suitable class found to match the response.");
										for(Exception exception : exceptions)
											exception.printStackTrace();
										throw new ParsingResponseException("No suitable class found to match the response.");
									}
								}

							}
							// Releases the entity. This is skipped when cancellation exits the
							// block.
							response.getEntity().consumeContent();
						}
					}
					else
					{
						BfiLibRestLog.logInfo("Body from " + this.connection.getRequest().getURI() + " requested as InputStream. Will be directly send back without any downloading.");
						// The body will be send back later, is than him responsibility to consume or close the entity

						result = response.getEntity().getContent();
					}
				}
				else
				{
					// Status code not among those to parse
					response.getEntity().consumeContent();
					throw new ClientProtocolException(response.getStatusLine().getReasonPhrase() + " " + response.getStatusLine().getStatusCode());

				}

			}
			catch(ClientProtocolException e)
			{
				// Failures become the result instead of propagating, so dispatchResult routes them
				// to the exception callback.
				result = e;
				BfiLibRestLog.logInfo("Exception " + result + " for service : " + this.connection.getRequest().getURI());
				e.printStackTrace();
			}
			catch(IOException e)
			{
				result = e;
				BfiLibRestLog.logInfo("Exception " + result + " for service : " + this.connection.getRequest().getURI());
				e.printStackTrace();
			}
			catch(IllegalStateException e)
			{
				result = e;
				BfiLibRestLog.logInfo("Exception " + result + " for service : " + this.connection.getRequest().getURI());
				e.printStackTrace();
			}
			catch(ParsingResponseException e)
			{
				result = e;
				BfiLibRestLog.logInfo("Exception " + result + " for service : " + this.connection.getRequest().getURI());
				e.printStackTrace();
			}
		}
		else
		{
			result = new NoNetworkConnectionAvailable("Connection not available");
			((Exception) result).printStackTrace();
		}
		return result;
	}

	/**
	 * An Exception result goes to the exception callback. Anything else, including null, counts as
	 * success.
	 */
	private void dispatchResult(Object result)
	{
		// In case of exception
		if(result instanceof Exception)
		{
			if(this.mListener != null)
			{
				this.mListener.onRetrievalTaskFinishWithException(new Holder<Object>(this), (Exception) result);
			}

		}
		else
		{
			if(this.mListener != null)
			{
				this.mListener.onRetrievalTaskFinishWitchSuccess(new Holder<Object>(this), new Holder<Object>(result));
			}
		}
	}
}
