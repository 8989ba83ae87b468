/*
 * Reply wrapper for the set-terminal-name call, typed on its own empty entity.
 */
package mobi.ixrito.mobile.lappli.services.oob.sea.others.setTerminalNameAction;

import mobi.ixrito.mobile.lappli.services.oob.sea._components.OOBSeaResponse;

public class SetTerminalNameResponse extends OOBSeaResponse<SetTerminalNameResponseEntity>
{

}
