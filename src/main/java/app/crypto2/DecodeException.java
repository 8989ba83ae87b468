/*
 * Checked exception whose four constructors pass a message, a cause or both straight to Exception;
 * both decoder classes extend it.
 */
package app.crypto2;

public class DecodeException extends Exception {

    public DecodeException(Throwable cause) {
        super(cause);
    }

    public DecodeException(String message, Throwable cause) {
        super(message, cause);
    }

    public DecodeException(String detailMessage) {
        super(detailMessage);
    }

    public DecodeException() {
    }
}
