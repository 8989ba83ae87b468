/*
 * Reports cryptographic failures with an optional cause; only the message-only form is logged by
 * the base.
 */
package exceptions;

/**
 * Crypto exception
 */
public class CryptoException2 extends ClientException {

	public CryptoException2(String message) {
        super(message);
    }

    public CryptoException2(String message, Throwable cause) {
        super(message, cause);
    }
}
