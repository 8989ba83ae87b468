/*
 * Callbacks a service sends once its request ends, carrying either the result or the exception.
 */
package bfi.lib.rest.service;

public interface ServiceListener {
	
	public void onServiceFinishWithSuccess(AbstractService bfiRestService, Object result);

	public void onServiceFinishWithException(AbstractService bfiRestService, Exception exception);
	
}
