/*
 * Response entity for setting the terminal name; it adds no fields.
 */
package mobi.ixrito.mobile.lappli.services.oob.sea.others.setTerminalNameAction;

import mobi.ixrito.mobile.lappli.services.oob.sea._components.OOBSeaResponseEntity;

public class SetTerminalNameResponseEntity extends OOBSeaResponseEntity {
}
