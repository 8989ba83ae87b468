package mobi.ixrito.mobile.lappli.services.oob.sea.others.setTerminalNameAction;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

import mobi.ixrito.mobile.lappli.services.oob.sea._components.AbstractOOBSeaRequestEntity;

/**
 * Gives the device the name that the user chose; the root name matches the path segment that
 * SetTerminalService appends.
 */
@JsonRootName("setTerminalNameAction")
public class SetTerminalNameRequestEntity extends AbstractOOBSeaRequestEntity {

    @JsonProperty("terminalName")
    protected String terminalName;

    public SetTerminalNameRequestEntity(String terminalName) {
        this.terminalName = terminalName;
    }
}
