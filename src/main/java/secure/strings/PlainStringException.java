package secure.strings;

/**
 * Passes the message to DecodeException unchanged, with no decoding step.
 */
public class PlainStringException extends DecodeException{

	public PlainStringException(String message) {			
		super(message);
	}
	
}
