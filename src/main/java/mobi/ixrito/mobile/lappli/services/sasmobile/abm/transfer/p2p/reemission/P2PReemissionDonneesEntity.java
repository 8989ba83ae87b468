/*
 * Holds a single read-only message; handleUnknown drops any other JSON key so extra keys don't
 * fail deserialization.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.reemission;

import com.fasterxml.jackson.annotation.JsonAnySetter;

public class P2PReemissionDonneesEntity {
    private String message;

    @JsonAnySetter
    public void handleUnknown(String key, Object value) {
        // Do nothing
    }

    public String getMessage() {
        return message;
    }
}
