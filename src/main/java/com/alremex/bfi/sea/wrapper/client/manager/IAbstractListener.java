package com.alremex.bfi.sea.wrapper.client.manager;

import com.alremex.bfi.wta.protocol.common.SdkCommonResponse;

/**
 * The Interface IAbstractListener is implemented by any class specific to
 * the fingerprint event.
 * 
 */
public interface IAbstractListener {

	/**
	 * When verification is successful.
	 *
	 * @param phrase
	 *            the phrase
	 * @return the sdk common response
	 */
	SdkCommonResponse onSucceeded(String phrase);

	/**
	 * On error.
	 *
	 * @param msg
	 *            the message
	 * @return the sdk common response
	 */
	SdkCommonResponse onError(String msg);

	/**
	 * On canceled.
	 */
	void onCanceled();
	
	/**
	 * Stop fingerprint listening.
	 */
	void stopListening();
}
