/*
 * Wraps a list of PaylibP2PHistoryEntity items; the getter returns the stored list itself, which
 * is null if none was set, and unknown JSON keys are dropped.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.paylibp2p.historique;

import com.fasterxml.jackson.annotation.JsonAnySetter;

import java.util.List;

import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.paylibp2p.historique.entity.PaylibP2PHistoryEntity;

public class PaylibP2PHistoryDonneesEntity {
    private List<PaylibP2PHistoryEntity> virementsP2P;

    @JsonAnySetter()
    public void handleUnknown(String key, Object value) {
        //Do nothing
    }

    public List<PaylibP2PHistoryEntity> getVirementsP2P() {
        return virementsP2P;
    }
}
