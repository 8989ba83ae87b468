/*
 * Carries no data; receivers can tell it apart only by its class.
 */
package mobi.ixrito.mobile.lappli.message.eventbus.authentication;

public class MessageAuthentCanceled {

    public MessageAuthentCanceled() {
    }
}
