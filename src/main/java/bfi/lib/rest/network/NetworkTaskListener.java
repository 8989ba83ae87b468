/*
 * Callbacks from NetworkTask: download progress and the finished body during the background work,
 * then either success or an exception once the result is dispatched.
 */
package bfi.lib.rest.network;

import bfi.lib.rest.utils.Holder;

import org.apache.http.entity.ByteArrayEntity;

public interface NetworkTaskListener {
	
	public void onRetrievalTaskFinishWitchSuccess(Holder<Object> task, Holder<Object> result);
	
	public void onRetrievalTaskDownloadingBody(NetworkTask task, long contentLength, int bodyDownloadedLength);
	
	public void onRetrievalTaskFinishWithException(Holder<Object> task, Exception result);
	
	public void onRetrievalTaskFinishDownloadingBody(NetworkTask task, Holder<ByteArrayEntity> result);

}
