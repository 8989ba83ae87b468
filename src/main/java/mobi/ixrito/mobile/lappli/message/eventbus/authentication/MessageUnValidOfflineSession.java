/*
 * An empty object; its class is the only information it carries.
 */
package mobi.ixrito.mobile.lappli.message.eventbus.authentication;

public class MessageUnValidOfflineSession {

	public MessageUnValidOfflineSession(){
	}
}
