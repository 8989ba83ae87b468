/*
 * Wraps one AbstractSGError given at construction and returns it unchanged from getError; there is
 * no setter.
 */
package mobi.ixrito.mobile.lappli.message.eventbus.authentication;

import mobi.ixrito.mobile.lappli.error.sasmobile._components.AbstractSGError;

public class MessageAuthentFailedWithError {

	private AbstractSGError mError;
	
	public MessageAuthentFailedWithError(AbstractSGError error){
		mError = error;
	}
	
	public AbstractSGError getError(){
		return mError;
	}
}
