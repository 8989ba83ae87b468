/*
 * Subclass of app.crypto2.DecodeException whose four constructors pass their arguments unchanged
 * to the parent.
 */
package secure.strings;

public class DecodeException extends app.crypto2.DecodeException {

	public DecodeException() {
		super();
	}

	public DecodeException(String detailMessage) {
		super(detailMessage);
	}

	public DecodeException(Throwable throwable) {
		super(throwable);
	}

	public DecodeException(Exception exception) {
		super(exception);
	}

}
