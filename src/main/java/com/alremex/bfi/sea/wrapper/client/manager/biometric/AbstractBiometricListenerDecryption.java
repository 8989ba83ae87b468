/*
 * Extends the biometric listener so that a successful authentication also decrypts the phrase
 * given at construction, using the cipher from the authenticated crypto object. On success it
 * finishes listening on the wrapper and reports OK through onAuthenticationSucceeded. It then
 * decrypts and reports the outcome through onAuthenticationFinish, handing the plaintext to the
 * subclass's onSucceeded.
 */
package com.alremex.bfi.sea.wrapper.client.manager.biometric;

import android.content.Context;

import com.alremex.bfi.sea.wrapper.client.Wrapper;
import com.alremex.bfi.wta.high.client.IFingerprintCallback;
import com.alremex.bfi.wta.protocol.codeError.ReturnCodeSDK;
import com.alremex.bfi.wta.protocol.common.SdkCommonResponse;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

import biometric.CompatResult;

/**
 * The Class AbstractBiometricListenerDecryption decrypts the encrypted phrase
 * once the authentication succeeded.
 * 
 */
public abstract class AbstractBiometricListenerDecryption extends
		AbstractBiometricListener {

	/** The encrypted phrase. */
	protected byte[] encryptedPhrase;

	/**
	 * Instantiates a new fingerprint listener decryption.
	 *
	 * @param applicationContext
	 *            the application context
	 * @param mCallback
	 *            the callback
	 * @param thumbprint
	 *            the wrapper
	 * @param encryptedPhrase
	 *            the encrypted phrase
	 */
	public AbstractBiometricListenerDecryption(final Context applicationContext,
			final IFingerprintCallback mCallback, final Wrapper thumbprint,
			final byte[] encryptedPhrase) {
		super(applicationContext, mCallback, thumbprint);
		// The array is stored as given and is later passed whole to doFinal.
		this.encryptedPhrase = encryptedPhrase;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.alremex.bfi.sea.wrapper.client.manager.biometric.
	 * AbstractBiometricListener#onAuthenticationSucceeded
	 * (biometric.CompatResult.AuthResultWrapper)
	 */
	@Override
	public void onAuthenticationSucceeded(final CompatResult.AuthResultWrapper result) {
		// super is not called, so OK is reported once here and not again by the base method.
		wrapperSea.finishFingerprintListening();

		if (callback != null) {
			SdkCommonResponse response = new SdkCommonResponse();
			response.setSdkReturnCode(ReturnCodeSDK.OK.getCode());
			response.setSdkReturnLabel(ReturnCodeSDK.OK.getLabel());
			// OK is sent before decryption, so the callback can see a success followed by a finish
			// that carries DECRYPT_FAILED.
			callback.onAuthenticationSucceeded(response);
		}

		SdkCommonResponse response = new SdkCommonResponse();
		// Without a crypto object there is no cipher, so the finish carries ERROR_TECHNICAL.
		if (result.getCryptoObject() != null) {

			Cipher cipher = result.getCryptoObject().getCipher();

			byte[] plaintext;
			try {
				// The whole phrase is decrypted in one doFinal call. The bytes become a String in
				// the platform default charset, and the subclass's response replaces the one
				// created above.
				plaintext = cipher.doFinal(encryptedPhrase);
				response = onSucceeded(new String(plaintext));
			} catch (IllegalBlockSizeException | BadPaddingException e) {
				// Only these two exceptions become DECRYPT_FAILED; any other exception from
				// doFinal or onSucceeded propagates to the caller.
				response.setSdkReturnCode(ReturnCodeSDK.DECRYPT_FAILED.getCode());
				response.setSdkReturnLabel(ReturnCodeSDK.DECRYPT_FAILED.getLabel());
			}
		} else {
			response.setSdkReturnCode(ReturnCodeSDK.ERROR_TECHNICAL.getCode());
			response.setSdkReturnLabel(ReturnCodeSDK.ERROR_TECHNICAL.getLabel());
		}
		
		if (callback != null) {
			callback.onAuthenticationFinish(response);
		}

	}

}
