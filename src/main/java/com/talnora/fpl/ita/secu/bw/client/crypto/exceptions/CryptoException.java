/*
 * Exception type for crypto decoding failures, built on DecodeException; of its constructors, only
 * the one taking just a message also writes that message and the new exception to the shared log
 * tag.
 */
package com.talnora.fpl.ita.secu.bw.client.crypto.exceptions;

import app.crypto2.DecodeException;
import com.talnora.fpl.ita.secu.securechannel.client.LogTag;

public class CryptoException extends DecodeException {

	private final static String NATIVE_CRYPTO_LOGGER_NAME = "FensaVia";
	/**
	 * Tag resolved from the shared name; only the message-only constructor below writes to it.
	 */
	private final static LogTag FensaViaLogger = LogTag.forName(NATIVE_CRYPTO_LOGGER_NAME);

	public CryptoException() {
		super();
	}

	public CryptoException(Exception e) {
		super(e);
	}

	public CryptoException(LogTag tag, String message) {
		super(message);
	}

	public CryptoException(String message) {
		super(message);
		FensaViaLogger.logError(message, this);
	}

	public CryptoException(LogTag tag, String message, Exception e) {
		super(message, e);
	}


}
