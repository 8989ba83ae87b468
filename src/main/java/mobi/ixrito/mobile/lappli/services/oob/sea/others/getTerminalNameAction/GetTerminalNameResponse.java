/*
 * Typed reply for the terminal-name query, which GetTerminalService registers as its parse target.
 */
package mobi.ixrito.mobile.lappli.services.oob.sea.others.getTerminalNameAction;

import mobi.ixrito.mobile.lappli.services.oob.sea._components.OOBSeaResponse;

public class GetTerminalNameResponse extends OOBSeaResponse<GetTerminalNameResponseEntity> {
}
