/*
 * Crypto exception whose message-only constructor reaches CryptoException's logging constructor,
 * while the message-and-cause form goes through the tagged parent constructor, which makes no
 * logging call.
 */
package com.talnora.fpl.ita.secu.bw.client.crypto.exceptions;

import com.talnora.fpl.ita.secu.securechannel.client.LogTag;

public class LoggedCryptoException extends CryptoException {

	private final static String NATIVE_CRYPTO_LOGGER_NAME = "FensaVia";
	private final static LogTag FensaViaLogger = LogTag.forName(NATIVE_CRYPTO_LOGGER_NAME);

	public LoggedCryptoException(String message) {
		super(message);
	}

	public LoggedCryptoException(String message, Exception e) {
		super(FensaViaLogger, message, e);
	}

}
