/*
 * Reports connection failures; each construction logs its message through the base class.
 */
package exceptions;

/**
 * Connection exception.
 */
public class ConnectionException extends ClientException {

	public ConnectionException(String message) {
        super(message);
    }
}
