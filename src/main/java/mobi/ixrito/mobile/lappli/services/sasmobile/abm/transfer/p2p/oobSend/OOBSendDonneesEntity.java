/*
 * Reads a transaction id from the JSON key id-transaction and a reason from unavaibility_reason,
 * and exposes both only through getters.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.oobSend;

import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonProperty;

public class OOBSendDonneesEntity {
    @JsonProperty("id-transaction")
    private String mTransactionId;

    @JsonProperty("unavaibility_reason")
    private String mUnavaibilityReason;

    /**
     * Unmatched JSON keys land here and are dropped, so extra keys don't fail deserialization.
     */
    @JsonAnySetter
    public void handleUnknown(String key, Object value) {
        // Do nothing
    }

    public String getTransactionId() {
        return mTransactionId;
    }

    public String getUnavaibilityReason() {
        return mUnavaibilityReason;
    }
}
