/*
 * Wraps the virementsP2P array of a P2P history response into a list of P2PHistoryEntity,
 * discarding unknown keys through the any-setter.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.historique;

import com.fasterxml.jackson.annotation.JsonAnySetter;

import java.util.List;

import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.p2p.historique.entity.P2PHistoryEntity;

public class P2PHistoryDonneesEntity {

    /**
     * Stays null when the response has no virementsP2P key; an empty array gives an empty list.
     */
    private List<P2PHistoryEntity> virementsP2P;

    @JsonAnySetter
    public void handleUnknown(String key, Object value) {}

    public List<P2PHistoryEntity> getVirementsP2P() {
        return virementsP2P;
    }
}
