/*
 * Protocol failure exception; constructing it logs the message through the base class.
 */
package exceptions;

/**
 * Protocol exception.
 */
public class ProtocolException2 extends BaseClientException {

	public ProtocolException2(String message) {
        super(message);
    }

}
