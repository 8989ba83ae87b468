/*
 * Accepts any annulation response body and discards every key through the any-setter.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.annulation;

import com.fasterxml.jackson.annotation.JsonAnySetter;

public class P2PAnnulationDonneesEntity {

    @JsonAnySetter
    public void handleUnknown(String key, Object value) {}
}
