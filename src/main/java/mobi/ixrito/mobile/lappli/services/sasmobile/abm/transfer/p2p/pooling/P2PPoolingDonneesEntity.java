/*
 * Holds a status and an unavailability reason, both read-only; handleUnknown takes any other JSON
 * key and drops it.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.pooling;

import com.fasterxml.jackson.annotation.JsonAnySetter;

public class P2PPoolingDonneesEntity {
    private String status;
    private String unavaibility_reason;

    @JsonAnySetter
    public void handleUnknown(String key, Object value) {
        // Do nothing
    }

    public String getStatus() {
        return status;
    }

    public String getUnavaibilityReason() {
        return unavaibility_reason;
    }

}
