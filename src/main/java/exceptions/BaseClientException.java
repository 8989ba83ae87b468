/*
 * Root of the client exception hierarchy. It extends DecodeException, so every subclass here can
 * be caught as one, and it holds one log tag shared by all instances.
 */
package exceptions;

import com.talnora.fpl.ita.secu.securechannel.client.LogTag;

import app.crypto2.DecodeException;

/**
 * Base class for client exceptions.
 */
public class BaseClientException extends DecodeException {

    private static final String NATIVE_SAFE_LOGGER_NAME = "NativeSafe";

    private static final LogTag NativeSafeLogger = LogTag.forName(NATIVE_SAFE_LOGGER_NAME);

    public BaseClientException() {
    }

    public BaseClientException(Exception cause) {
        super(cause);
    }

    public BaseClientException(LogTag logTag, String message, Exception cause) {
        super(message, cause);
    }


    public BaseClientException(String message, Throwable cause) {
        super(message, cause);
    }

    public BaseClientException(String message) {
        super(message);
        // Only this constructor logs, and it passes the new exception itself along with the
        // message.
        BaseClientException.NativeSafeLogger.logError(message, this);
    }

    public BaseClientException(LogTag logTag, String message) {
        super(message);
    }
}
