/*
 * State error exception, logged on construction through the client base chain.
 */
package exceptions;

/**
 * State exception.
 */
public class StateException extends ClientException {

	public StateException(String message) {
        super(message);
    }
}
