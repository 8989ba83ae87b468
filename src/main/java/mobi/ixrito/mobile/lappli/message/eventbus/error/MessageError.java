/*
 * Wraps one AbstractSGError, set at construction and returned unchanged by getError.
 */
package mobi.ixrito.mobile.lappli.message.eventbus.error;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;

public class MessageError {

	private AbstractSGError mError;
	
	public MessageError(AbstractSGError error){
		mError = error;
	}
	
	public AbstractSGError getError(){
		return mError;
	}
}
