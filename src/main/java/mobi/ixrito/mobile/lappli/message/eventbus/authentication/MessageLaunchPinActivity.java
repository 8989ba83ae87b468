/*
 * Carries no data; only its class has meaning to receivers.
 */
package mobi.ixrito.mobile.lappli.message.eventbus.authentication;

public class MessageLaunchPinActivity {

	public MessageLaunchPinActivity(){
	}
}
