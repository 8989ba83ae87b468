/*
 * Request body for the terminal-name query; Jackson is given getTerminalNameAction as its root
 * name, and it carries only what the base request entity holds.
 */
package mobi.ixrito.mobile.lappli.services.oob.sea.others.getTerminalNameAction;

import com.fasterxml.jackson.annotation.JsonRootName;

import mobi.ixrito.mobile.lappli.services.oob.sea._components.AbstractOOBSeaRequestEntity;

@JsonRootName("getTerminalNameAction")
public class GetTerminalNameRequestEntity extends AbstractOOBSeaRequestEntity {
    public GetTerminalNameRequestEntity()
    {
        super();
    }
}
