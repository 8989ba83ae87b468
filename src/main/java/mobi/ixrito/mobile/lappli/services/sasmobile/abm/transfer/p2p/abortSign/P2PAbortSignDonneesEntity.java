/*
 * Reads an abort-sign response and exposes the unavaibility_reason field through a getter.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.abortSign;

import com.fasterxml.jackson.annotation.JsonAnySetter;

public class P2PAbortSignDonneesEntity {

    private String unavaibility_reason;

    /**
     * Receives every JSON key the class has no property for and discards it, so extra keys do not
     * fail deserialization.
     */
    @JsonAnySetter
    public void handleUnknown(String key, Object value) {}

    public String getUnavaibilityReason() {
        return unavaibility_reason;
    }
}
