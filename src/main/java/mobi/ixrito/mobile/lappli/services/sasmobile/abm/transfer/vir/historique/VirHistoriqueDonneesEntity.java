/*
 * Holds transfer history data read by Jackson: an error message and a list of VirTransferEntity
 * items, exposed through getters only.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.vir.historique;

import com.fasterxml.jackson.annotation.JsonAnySetter;

import java.util.List;

import mobi.ixrito.mobile.lappli.services.sasmobile.abm.transfer.vir.historique.entity.VirTransferEntity;

public class VirHistoriqueDonneesEntity {

    private String messageErreur;

    private List<VirTransferEntity> virements;

    public String getMessageErreur() {
        return this.messageErreur;
    }

    public List<VirTransferEntity> getVirements() {
        return this.virements;
    }

    /**
     * Jackson sends every JSON property it cannot map to a known property here, and the empty body
     * drops it so the read does not fail.
     */
    @JsonAnySetter
    public void handleUnknown(final String key, final Object value) {

    }
}
