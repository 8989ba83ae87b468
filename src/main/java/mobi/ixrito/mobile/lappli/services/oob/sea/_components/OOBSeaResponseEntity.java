package mobi.ixrito.mobile.lappli.services.oob.sea._components;

import java.io.Serializable;

/**
 * What every answer of the device server holds: its return code ("0" when done) and its label.
 */
public class OOBSeaResponseEntity implements Serializable {

    protected String returnCode;

    protected String returnLabel;

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getReturnLabel() {
        return returnLabel;
    }

    public void setReturnLabel(String returnLabel) {
        this.returnLabel = returnLabel;
    }
}
