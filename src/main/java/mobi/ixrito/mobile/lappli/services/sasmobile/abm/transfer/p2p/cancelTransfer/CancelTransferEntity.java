/*
 * Accepts any cancel-transfer response body and discards every key through the any-setter.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.cancelTransfer;

import com.fasterxml.jackson.annotation.JsonAnySetter;

public class CancelTransferEntity  {

    @JsonAnySetter
    public void handleUnknown(String key, Object value) {}
}
