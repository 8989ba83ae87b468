/*
 * Holds one Exception passed at construction and returns it from getException.
 */
package mobi.ixrito.mobile.lappli.message.eventbus.authentication;

public class MessageAuthentFailedWithException {

	private Exception mException;
	
	public MessageAuthentFailedWithException(Exception exception){
		mException = exception;
	}
	
	public Exception getException(){
		return mException;
	}
}
