/*
 * Intermediate client exception. The message-only constructor reaches the base constructor that
 * logs; the one taking a cause does not.
 */
package exceptions;

/**
 * Base class for Client Exceptions.
 */
public class ClientException extends BaseClientException {

	public ClientException(String message) {
        super(message);
    }

    public ClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
