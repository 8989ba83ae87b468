/*
 * Crypto exception variant whose tagless constructors pass this class's own LogTag up to
 * CryptoException, so every constructor here goes through a tagged parent constructor rather than
 * the logging message-only one.
 */
package com.talnora.fpl.ita.secu.bw.client.crypto.exceptions;

import com.talnora.fpl.ita.secu.securechannel.client.LogTag;

public class FensaViaException extends CryptoException {

	private final static String NATIVE_CRYPTO_LOGGER_NAME = "FensaVia";
	private final static LogTag FensaViaLogger = LogTag.forName(NATIVE_CRYPTO_LOGGER_NAME);

	public FensaViaException(LogTag tag, String message, Exception e) {
		super(tag, message, e);
	}

	public FensaViaException(LogTag tag, String message) {
		super(tag, message);
	}

	public FensaViaException(String message, Exception e) {
		super(FensaViaLogger, message, e);
	}

	public FensaViaException(String message) {
		super(FensaViaLogger, message);
	}
}
