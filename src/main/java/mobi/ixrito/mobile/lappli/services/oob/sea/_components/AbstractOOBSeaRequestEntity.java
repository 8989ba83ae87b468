/*
 * Base class for request bodies serialized by Jackson. Each instance takes its seaId and terminal
 * information from the PaylibManager singleton when it is constructed, and writes them under the
 * JSON keys seaId and seaTerminalInformation. Only the id can be replaced afterwards.
 */
package mobi.ixrito.mobile.lappli.services.oob.sea._components;

import com.alremex.bfi.wta.protocol.common.SdkTerminalInformation;
import com.fasterxml.jackson.annotation.JsonProperty;

import paylib.PaylibManager;

public abstract class AbstractOOBSeaRequestEntity {
	
	/**
	 * Field initializers run on construction, so these values reflect the manager's state at that
	 * moment, not at serialization.
	 */
	@JsonProperty("seaId")
	protected String mSeaId = PaylibManager.getInstance().getSeaId();
	
	@JsonProperty("seaTerminalInformation")
	protected SdkTerminalInformation mSeaTerminalInformation = PaylibManager.getInstance().getSeaTerminalInformation();

    public String getSeaId() {
        return mSeaId;
    }

    public void setSeaId(String pSeaId) {
        this.mSeaId = pSeaId;
    }

    public SdkTerminalInformation getSeaTerminalInformation() {
        return mSeaTerminalInformation;
    }
	
	

}
