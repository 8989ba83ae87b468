/*
 * Response entity for the terminal-name query that adds the returned terminal name to whatever the
 * base response entity holds.
 */
package mobi.ixrito.mobile.lappli.services.oob.sea.others.getTerminalNameAction;

import mobi.ixrito.mobile.lappli.services.oob.sea._components.OOBSeaResponseEntity;

public class GetTerminalNameResponseEntity extends OOBSeaResponseEntity
{
    /**
     * Stays null until a setter or the deserializer fills it.
     */
    protected String terminalName;

    public String getTerminalName() {
        return terminalName;
    }

    public void setTerminalName(String terminalName) {
        this.terminalName = terminalName;
    }
}
