/*
 * Input validation error, logged on construction through the client base chain.
 */
package exceptions;

/**
 * Validation exception.
 */
public class ValidationException extends ClientException {

	public ValidationException(String message) {
        super(message);
    }
}
