package bfi.lib.rest.service;

/**
 * Consulted only when dispatching success; exceptions reach the listener regardless.
 */
public interface ListenerState {

	/**
	 * To use with Activity and Fragment. Use to check if the listener has a state allowing it to handle callback 
	 * @return true if the listener can handle the callback
	 */
	public boolean canHandleCallback();
}
